package com.brabeza.options;

import java.io.IOException;

/** Runs the system's own opener for a path or link. */
class Launcher {
	/** runs the command and tells whether it ended without error */
	static boolean run(String... command) {
		try {
			// inheritIO sends the command's output to this program's console. waitFor blocks until
			// the command ends.
			return new ProcessBuilder(command).inheritIO().start().waitFor() == 0;
		} catch (IOException e) {
			Log.warning(e.getMessage());
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers can still see it.
			Thread.currentThread().interrupt();
		}
		return false;
	}
}
