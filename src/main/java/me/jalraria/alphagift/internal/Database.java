/*
 * Stores gifts in one table through a single JDBC connection, either to a MySQL server or to an
 * alphagift.db SQLite file in the plugin folder. connect must run first: it opens the connection
 * once and creates the table, and every query method uses that connection. Each row holds the
 * sender and receiver UUIDs as text, the send time in milliseconds and the item serialized to
 * text. The read methods turn rows back into Stack objects in id order, and all methods print SQL
 * errors and swallow them instead of throwing.
 */
package me.jalraria.alphagift.internal;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import me.jalraria.alphagift.AlphaGift;
import me.jalraria.alphagift.serialization.craft.ItemCraftDeserializer;
import me.jalraria.alphagift.serialization.craft.ItemCraftSerializer;

import org.bukkit.inventory.ItemStack;

/**
 * <h1>Banco de dados</h1>
 * <br>
 * Cria um sistema de conexão através
 * de SQLite ou MySQL
 * bem flexível e relativamente simples
 * de ser utilizado.
 */
public final class Database {

	private Connection connection;
	/**
	 * The table name is joined directly into every statement; only the column values go through
	 * placeholders.
	 */
	private final String TABLE = "alphagift";

	public Connection getConnection() {
		return connection;
	}

	public void connect(boolean mysql, String host, String port, String user, String password, String name) {
		if (mysql)
			connectMySQL(host, port, user, password, name);
		else connectSQLite(new File(AlphaGift.getInstance().getDataFolder(), "alphagift.db"));
	}

	private void connectSQLite(File file) {
		try {
			// Returns early when a connection is already open, so a second connect keeps the first
			// connection.
			if (this.connection != null && !this.connection.isClosed())
				return;
			if (!file.exists())
				file.createNewFile();
			// If the driver or the file cannot be loaded, the catch leaves connection null, and
			// every later query ends in its own catch.
			Class.forName("org.sqlite.JDBC");
			this.connection = DriverManager.getConnection("jdbc:sqlite:" + file);
			table();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void connectMySQL(String host, String port, String user, String password, String name) {
		// This path holds the object's lock while it checks and opens, so two callers cannot both
		// open a MySQL connection.
		synchronized (this) {
			try {
				if (this.connection != null && !this.connection.isClosed())
					return;
				Class.forName("com.mysql.jdbc.Driver");
				this.connection = DriverManager.getConnection("jdbc:mysql://" + host + ":"
						+ port + "/" + name, user, password);
				table();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	public void disconnect() {
		try {
			if (this.connection != null && !this.connection.isClosed()) {
				this.connection.close();
				// Set to null so that connect can open a fresh connection afterwards.
				this.connection = null;
			}
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
	}

	private void table() throws SQLException {
		// IF NOT EXISTS keeps existing gifts across restarts; id is the key that Events passes to
		// delete, and CHAR(36) fits a dashed UUID string.
		final Statement statement = connection.createStatement();
		statement.executeUpdate("CREATE TABLE IF NOT EXISTS " + TABLE
				+ "(id INTEGER PRIMARY KEY, sender CHAR(36) NOT NULL, " +
				"receiver CHAR(36) NOT NULL, time BIGINT NOT NULL, item TEXT)");
		statement.close();
	}

	public Set<Stack> getSent(UUID uuid) {
		// LinkedHashSet keeps the ascending id order of the query.
		final Set<Stack> stacks = new LinkedHashSet<>();
		try {
			final PreparedStatement ps = this.connection.prepareStatement("SELECT * FROM "
					+ TABLE + " WHERE sender = ? ORDER BY id ASC");
			ps.setString(1, uuid.toString());
			final ResultSet rs = ps.executeQuery();
			// Only the receiver is read from the row, because the sender is the argument. On an
			// error the rows read so far are returned, which may be none.
			while (rs.next()) {
				stacks.add(new Stack(rs.getInt("id"), uuid, UUID.fromString(rs.getString("receiver")),
						rs.getLong("time"), ItemCraftDeserializer.get(rs.getString("item"))));
			}
			rs.close();
			ps.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return stacks;
	}


	/**
	 * Both UUIDs are known here, so only id, time and item are taken from each row.
	 */
	public Set<Stack> getSentToBy(UUID sender, UUID receiver) {
		final Set<Stack> stacks = new LinkedHashSet<>();
		try {
			final PreparedStatement ps = this.connection.prepareStatement("SELECT * FROM "
					+ TABLE + " WHERE sender = ? AND receiver = ? ORDER BY id ASC");
			ps.setString(1, sender.toString());
			ps.setString(2, receiver.toString());
			final ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				stacks.add(new Stack(rs.getInt("id"), sender, receiver,
						rs.getLong("time"), ItemCraftDeserializer.get(rs.getString("item"))));
			}
			rs.close();
			ps.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return stacks;
	}

	/**
	 * Same as getSent but keyed on the receiver, with the sender UUID parsed from each row.
	 */
	public Set<Stack> getReceived(UUID uuid) {
		final Set<Stack> stacks = new LinkedHashSet<>();
		try {
			final PreparedStatement ps = this.connection.prepareStatement("SELECT * FROM "
					+ TABLE + " WHERE receiver = ? ORDER BY id ASC");
			ps.setString(1, uuid.toString());
			final ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				stacks.add(new Stack(rs.getInt("id"), UUID.fromString(rs.getString("sender")),
						uuid, rs.getLong("time"), ItemCraftDeserializer.get(rs.getString("item"))));
			}
			rs.close();
			ps.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return stacks;
	}


	public void insert(UUID sender, UUID receiver, ItemStack item) {
		try {
			final PreparedStatement ps = connection.prepareStatement("INSERT INTO "
					+ TABLE + " (sender, receiver, time, item) VALUES (?, ?, ?, ?)");
			ps.setString(1, sender.toString());
			ps.setString(2, receiver.toString());
			// The send time is taken here, not from the caller, as epoch milliseconds.
			ps.setLong(3, System.currentTimeMillis());
			// The item is stored as text from ItemCraftSerializer, and the read methods decode it
			// with ItemCraftDeserializer.
			ps.setString(4, ItemCraftSerializer.get(item));
			ps.execute();
			ps.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Removes one gift by its row id; an id that matches no row deletes nothing. Returns false when
	 * the delete fails, so the caller does not give the gift.
	 */
	public boolean delete(int id) {
		try {
			final PreparedStatement ps = this.connection.prepareStatement("DELETE FROM "
					+ TABLE + " WHERE id = ?");
			ps.setInt(1, id);
			ps.execute();
			ps.close();
			return true;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return false;
	}

}
