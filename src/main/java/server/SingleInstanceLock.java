/*
 * Keeps a second copy of the program from starting by holding an exclusive lock on a file named
 * after the instance in the config directory. isAnotherInstanceRunning takes the lock and
 * registers a shutdown hook that receives this object; releaseLock and deleteLockFile undo the two
 * parts. The lock lasts as long as the channel stays open.
 */
package server;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public class SingleInstanceLock
{
	private final String uniqueName;
	private FileLock lock;
	private FileChannel channel;
	private File file;
	private final AppDirectories directoryProvider;

	public SingleInstanceLock(String name, AppDirectories directoryProvider)
	{
		uniqueName = name;
		this.directoryProvider = directoryProvider;
		// Sets a global flag as soon as an instance is built, whether or not the lock is taken
		// later.
		PlatformInfo.singleInstanceEnabled = true;
	}

	final void releaseLock()
	{
		// Each step has its own catch, so the channel is still closed when releasing the lock
		// fails.
		try
		{
			lock.release();
		}
		catch (Exception e)
		{
			DebugLog.logSevereWithThrowable("UniqueApp Error", e);
		}

		try
		{
			channel.close();
		}
		catch (Exception e)
		{
			DebugLog.logSevereWithThrowable("UniqueApp Error", e);
		}
	}

	final void deleteLockFile()
	{
		try
		{
			file.delete();
		}
		catch (Exception e)
		{
			DebugLog.logException(e);
		}
	}

	/**
	 * Takes the lock; true when another instance holds it.
	 */
	public boolean isAnotherInstanceRunning()
	{
		// These three early returns skip locking entirely: multiple instances allowed, macOS, or
		// an update.tmp marker in the config directory.
		if (PlatformInfo.allowMultipleInstances)
		{
			return false;
		}
		if (PlatformInfo.INSTANCE.isMacOs())
		{
			return false;
		}

		if (new File(directoryProvider.getConfigDir(), "update.tmp").exists())
		{
			return false;
		}
		try
		{
			final File lockPath = directoryProvider.getConfigDir();
			file = new File(lockPath, uniqueName + ".tmp");
			channel = new RandomAccessFile(file, "rw").getChannel();

			try
			{
				lock = channel.tryLock();
			}
			catch (OverlappingFileLockException e)
			{
				releaseLock();
				return true;
			}

			if (lock == null)
			{
				releaseLock();
				return true;
			}

			Runtime.getRuntime().addShutdownHook(new StartupTask(this, "Shutdown hook"));
			return false;
		}
		catch (Exception e)
		{
			// No lock can be taken here, which says nothing of another instance: the start goes on.
			DebugLog.logSevereWithThrowable("UniqueApp Error", e);
			releaseLock();
			return false;

		}
	}
}
