/*
 * Lazily loaded index of entries keyed by name, parsed through the binary reader's start-tag
 * callback. The first lookup triggers load, which streams the file, groups each entry tag into an
 * IndexEntry by its who attribute and registers one change listener. In dev builds a timed lookup
 * reloads the file when its modification time has changed since the last load.
 */
package server;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class FileIndex extends BinaryXmlReader {

	final Settings settings;
	protected final File file;
	/**
	 * Null until the first load; ensureLoaded relies on that.
	 */
	protected Map entries;
	private RandomAccessFile randomAccessFile;
	private Value loadedAt;
	private FileChangeListener listener;
	
	public FileIndex(Settings settings, File file) {
		this.settings = settings;
		this.file = file;
		assert file != null;
	}
	
	/**
	 * Needs a prior load, since entries is null before one.
	 */
	protected void clear() {
		entries.clear();
	}

	private void ensureLoaded() {
		if (entries == null) load();
	}
	
	public IndexEntry getEntry(String who) {
		ensureLoaded();
		assert who != null;
		return (IndexEntry) entries.get(who);
	}
	
	public IndexRecord getEntry(String who, Value at) {
		ensureLoaded();
		assert at != null;
		assert who != null;
		
		// Compares against the modification time load recorded; only dev builds pay for this
		// check.
		if (PlatformInfo.devBuild && file.lastModified() != loadedAt.asLong()) {
			try {
				load();
			} catch (Exception e) {
				DebugLog.logException(e);
			}
			loadedAt = Value.fromLong(file.lastModified());
		}
		
		IndexEntry entry = (IndexEntry) entries.get(who);
		// A name never seen in the file gives null; otherwise the entry picks the record for the
		// given time.
		if (entry == null) return null;
		return entry.find(at);
	}

	public RandomAccessFile getRandomAccessFile() {
		// Opened lazily and reused; a missing file is logged and null is returned, and the next
		// call tries again.
		if (randomAccessFile == null) {
			try {
				randomAccessFile = new RandomAccessFile(file, "r");
			} catch (FileNotFoundException e) {
				DebugLog.logException(e);
			}
		}
		return randomAccessFile;
	}

	protected void load() {
		// A fresh map on each load, so a reload replaces the old entries instead of merging with
		// them.
		entries = new HashMap();
		new StreamFileLoader(this, file).load();

		// watchFile registers only once, so reloads do not add more listeners.
		watchFile(file);
		loadedAt = Value.fromLong(file.lastModified());
	}

	protected IndexEntry createEntry(String who) {
		return new IndexEntry(this, who);
	}

	@Override
	protected void onStartTag(Value name) {
		// The root tag carries no entry data; every other tag is expected to be an entry.
		if (name.sameValue(Atoms.indexTag)) return;
		assert name.sameValue(Atoms.entryTag);
		
		// extract values
		String who = null;
		// -1 marks at and pos as absent when the tag lacks those attributes.
		long at = -1;
		int pos = -1;
		Value bundle = null;
		
		for (int i = 0; i < attrCount; i++) {
			Value key = attrNames[i];
			Value value = this.attrValues[i];
			// Attributes that are not recognized are ignored.
			if (Atoms.whoAttr.sameValue(key)) who = value.asString();
			else if (Atoms.atAttr.sameValue(key)) at = value.asLong();
			else if (Atoms.posAttr.sameValue(key)) pos = value.asInt();
			else if (Atoms.bundleAttr.sameValue(key)) bundle = value;
		}
		
		updateEntry(who, bundle, at, pos, false);
	}

	protected void watchFile(final File file) {
		// One listener per index, however often it reloads.
		if (listener != null) return;
		FileWatcher watcher = FileWatcher.INSTANCE;
		listener = new FileChangeListener(this, file);
		watcher.addListener(listener);
		watcher.addFile(file);
	}

	protected void updateEntry(String who, Value bundle, long at, int pos, boolean manual) {
		assert who != null;
		IndexEntry entry = (IndexEntry) entries.get(who);
		// The first record for a name creates its entry; later records with the same name are
		// added to that entry.
		if (entry == null) {
			entry = createEntry(who);
			entries.put(who, entry);
		}
		entry.add(bundle, at, pos, manual);
	}
}
