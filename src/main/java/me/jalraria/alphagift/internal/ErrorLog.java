/*
 * Writes a framed configuration error block to the plugin's logger, naming the class in the given
 * stack frame along with a message. The logger is read when the object is built, so
 * AlphaGift.onLoad must already have run.
 */
package me.jalraria.alphagift.internal;

import java.util.logging.Logger;

import me.jalraria.alphagift.AlphaGift;

/**
 * <h1>Registro de erros</h1>
 * <br>
 * Console utilizado para apresentar
 * tipos de erros no console do servidor.
 */
public final class ErrorLog {

	private final Logger logger = AlphaGift.getInstance().getLogger();

	public Logger getLogger() {
		return logger;
	}

	public void logLineError(StackTraceElement stackTraceElement, String message) {
		logger.severe(" ");
		logger.severe(" ##### ERROR - Invalid configuration #####");
		logger.severe("   Cause: " + stackTraceElement.getClassName());
		logger.severe("   Message: " + message);
		logger.severe(" ");
	}
}
