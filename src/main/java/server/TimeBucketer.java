/*
 * Maps an index range linearly onto a time span and snaps each position down to a whole step,
 * scaled to milliseconds when the unit is second, minute or hour.
 */
package server;

public class TimeBucketer {

	private final int minIndex, maxIndex;
	private final long start, end, step;

	public TimeBucketer(int minIndex, int maxIndex, long start, long end, long step, String unit) {
		int mul = 1;
		if ("second".equals(unit)) mul = 1000;
		else if ("minute".equals(unit)) mul = 1000*60;
		else if ("hour".equals(unit)) mul = 1000*60*60;
		
		this.minIndex = minIndex; 
		this.maxIndex = maxIndex;
		this.start = start * mul;
		this.end = end * mul;
		this.step = step * mul;
	}

	public long getBucket(int index) {
		long range = end - start;
		// For example, indexes 0 to 10 over 0 to 100 seconds with a 30-second step: index 5 shifts
		// 50000 ms, d is 1, and the bucket is 30000.
		long shift = (long) (((double) (index - minIndex) / (maxIndex - minIndex)) * range);
		long d = shift / step;
		return start + d*step;
	}
	
	public boolean contains(int index) {
		// The lower bound is inclusive and the upper bound exclusive.
		return minIndex <= index && index < maxIndex;
	}
	
}
