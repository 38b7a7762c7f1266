/*
 * Orders LevelFilter objects by ascending level: levels 3 and 5 compare to -2, so level 3 comes
 * first.
 */
package server;

import java.util.Comparator;

class LevelComparator implements Comparator
{

    public int compareLevels(LevelFilter f1, LevelFilter f2)
    {
        // Null arguments fail these asserts only when assertions are on for LevelOwner's class;
        // otherwise getLevel throws a NullPointerException.
        if(!assertionsDisabled && f1 == null)
            throw new AssertionError();
        if(!assertionsDisabled && f2 == null)
            throw new AssertionError();
        else
            return f1.getLevel() - f2.getLevel();
    }

    public int compare(Object a, Object b)
    {
        return compareLevels((LevelFilter)a, (LevelFilter)b);
    }

    final LevelOwner owner;
    private static final boolean assertionsDisabled = !LevelOwner.class.desiredAssertionStatus();

    LevelComparator(LevelOwner owner)
    {
        this.owner = owner;
    }
}
