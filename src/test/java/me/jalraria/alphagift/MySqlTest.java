/*
 * Runs one send, view and collect round through MySQL storage. config() builds a fresh alphagift
 * table over JDBC before the plugin starts, then returns a config that points the plugin at that
 * database.
 */
package me.jalraria.alphagift;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/**
 * Gifts stored in MySQL (MariaDB), with the table made first as the README says. The settings come
 * from the environment that .ci/run sets; only outside CI, with none set, is the test skipped.
 */
class MySqlTest extends ServerTest {

	/**
	 * Only the port has a default; user, password and name stay null when unset.
	 */
	static final String PORT = System.getenv().getOrDefault("ALPHAGIFT_MYSQL_PORT", "3306");
	static final String USER = System.getenv("ALPHAGIFT_MYSQL_USER");
	static final String PASS = System.getenv("ALPHAGIFT_MYSQL_PASS");
	static final String NAME = System.getenv("ALPHAGIFT_MYSQL_NAME");

	@Override
	String config() throws Exception {
		// Skips when no user is set, unless CI is set, so a CI run without settings fails instead
		// of skipping.
		assumeTrue(USER != null || System.getenv("CI") != null, "ALPHAGIFT_MYSQL_* not set");
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:" + PORT + "/" + NAME, USER, PASS);
				Statement statement = connection.createStatement()) {
			// Dropping first gives each run an empty table.
			statement.executeUpdate("DROP TABLE IF EXISTS alphagift");
			statement.executeUpdate("CREATE TABLE alphagift (id INTEGER PRIMARY KEY AUTO_INCREMENT, sender CHAR(36) NOT NULL, "
					+ "receiver CHAR(36) NOT NULL, time BIGINT NOT NULL, item TEXT)");
		}
		// Port and password are quoted so YAML reads them as text, not numbers.
		return "mysql:\n  use: true\n  host: localhost\n  port: '" + PORT + "'\n  user: " + USER + "\n  pass: '" + PASS
				+ "'\n  name: " + NAME + "\n";
	}

	@Test
	void giftsAreSentShownAndCollectedThroughMySql() throws Exception {
		type("Bob join", "Alice hold 264", "Alice /gift enviar Bob", "Bob /gift");
		assertEquals("\u00a70Seus Presentes \u00a79(1)", open("Bob").getTitle());
		type("Bob click 0", "Bob click 0");
		assertEquals(Material.DIAMOND, player("Bob").getInventory().getItem(0).getType());
		// Collecting removes the row from MySQL as well.
		assertEquals(0, stored().size());
	}
}
