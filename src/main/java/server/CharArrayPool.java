/*
 * Hands out and takes back char arrays whose lengths are powers of two. It keeps one bounded
 * CharBufferPool per size from 2^4 to 2^17 and allocates plainly outside that range. take rounds a
 * request up to a power of two, give returns an array to its pool, and resize combines them to
 * grow or shrink. take and give are synchronized on the single INSTANCE, and resize goes through
 * them.
 */
package server;

/**
 * char array heap based on power of two sizes, keeps upper bound on overall capacity.
 */
public final class CharArrayPool
{
  static final char[] EMPTY_ARRAY = new char[0];

  private static final int MIN_SHIFT = 4;
  private static final int TOP = 18;

  private final CharBufferPool[] pools = new CharBufferPool[TOP];

  private int allocCount;
  private long allocCapacity;
  private int freeCount;
  private int freeCapacity;

  private int dumpCounter;
  private int missCount;

  public static final CharArrayPool INSTANCE = new CharArrayPool();

  private CharArrayPool()
  {
    pools[0] = null;
    pools[1] = null;
    pools[2] = null;
    pools[3] = null;
    // The second argument caps how many arrays of that size the pool keeps.
    createPool(4, 100);
    createPool(5, 1000);
    createPool(6, 1000);
    createPool(7, 100);
    createPool(8, 100);
    createPool(9, 100);
    createPool(10, 10);
    createPool(11, 10);
    createPool(12, 10);
    createPool(13, 10);
    createPool(14, 10);
    createPool(15, 10);
    createPool(16, 5);
    createPool(17, 5);

    // Runs only when assertions are enabled, logging the summed capacity of the pools in
    // kilobytes.
    assert DebugLog.logInfo("CharArrayHeap: take max " + (totalCapacity() / 1024) + "Kb");
  }

  private int totalCapacity()
  {
    int sum = 0;
    for(CharBufferPool pool : pools)
    {
      if(pool == null) continue;
      sum += pool.getTotalCapacity();
    }
    return sum;
  }

  private void createPool(int i, int maxItems)
  {
    pools[i] = new CharBufferPool(1 << i, maxItems);
  }

  public synchronized char[] take(int size)
  {
    try
    {
      if(size == 0) return EMPTY_ARRAY;

      // Example: size 100 rounds up to 2^7, so a 128-char array is handed out. Any request of 32
      // or fewer gets 32, since bitsFor starts at 2^5.
      int sizeBits = bitsFor(size);
      allocCount++;
      allocCapacity += (1 << sizeBits);

      CharBufferPool pool = poolFor(sizeBits);
      if(pool == null)
      {
        if(sizeBits <= MIN_SHIFT)
        {
          missCount++;
          assert false;
        }
        return new char[1 << sizeBits];
      }
      else
        return pool.acquire(1 << sizeBits);
    }
    catch(Throwable e)
    {
      // Any failure is logged and answered with an unpooled array of exactly the requested size.
      DebugLog.logException(e);
      return new char[size];
    }
  }

  private CharBufferPool poolFor(int sizeBits)
  {
    return MIN_SHIFT <= sizeBits && sizeBits < TOP ? pools[sizeBits] : null;
  }

  private int bitsFor(int size)
  {
    int value = 32;
    int bits = 5;
    while(value < size)
    {
      value <<= 1;
      bits++;
    }
    return bits;
  }

  public synchronized void give(char[] data)
  {
    if(data == null) return;
    int sizeBits = bitsFor(data.length);
    // Only arrays whose length is a power of two of at least 32 are accepted. A 100-char array,
    // for example, is ignored and not counted.
    if(data.length != (1 << sizeBits)) return;

    CharBufferPool pool = poolFor(sizeBits);
    // Arrays of 2^18 chars or more have no pool, but they are still counted as freed.
    if(pool != null)
      pool.release(data);

    freeCount++;
    freeCapacity += data.length;
  }

  @Override
  public String toString()
  {
    try
    {
      return String.format("poolid=%d allocated {count=%d capacity=%d} free {count=%d capacity=%d}",
              System.identityHashCode(this), allocCount, allocCapacity, freeCount, freeCapacity);
    }
    catch(Exception e)
    {
      DebugLog.logSevereWithThrowable("toString failed", e);
      return "<exception occured>";
    }
  }

  public void dump()
  {
    dumpCounter++;

    if(dumpCounter % 100 == 0)
    {
    }
  }

  public char[] resize(char[] data, int newSize)
  {
    if(data == null) return take(newSize);
    if(data.length < newSize)
    {
      char[] newData = take(newSize);
      System.arraycopy(data, 0, newData, 0, Math.min(data.length, newSize));
      give(data);
      return newData;
    }
    else if(data.length / 2 <= newSize) return data;
    else
    {
      // Reached only when newSize is under half the current length. A 64-char array with newSize
      // 20 is copied into a 32-char one and given back; with newSize 40 it would have been kept as
      // is.
      char[] newData = take(newSize);
      System.arraycopy(data, 0, newData, 0, Math.min(data.length, newSize));
      give(data);
      return newData;
    }
  }
}
