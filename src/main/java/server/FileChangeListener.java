package server;

import java.io.File;

/**
 * Schedules a PluginReloadTask when the watched file reports a change; any other File, compared by
 * reference rather than by path, is ignored.
 */
class FileChangeListener implements FileHandler {
	final File file;
	final FileIndex owner;

	FileChangeListener(FileIndex owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public void handle(File changedFile) {
		if (changedFile != this.file) {
			return;
		}
		Environment.schedule(new PluginReloadTask(this));
	}
}
