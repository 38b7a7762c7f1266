/*
 * Base for script functions that take any number of arguments. Each fixed-count entry point, from
 * none to four arguments, packs its arguments into an array in call order and forwards that array
 * to applyVarargs, which subclasses implement.
 */
package server;

public abstract class AbstractVarargFunction extends AbstractScriptFunction
{
  public AbstractVarargFunction()
  {
  }

  @Override
  public Value getValue()
  {
    return applyVarargs();
  }

  @Override
  public Value applyUnary(Value value)
  {
    return applyVarargs(value);
  }

  @Override
  public Value applyBinary(Value first, Value second)
  {
    return applyVarargs(new Value[] {first, second});
  }

  @Override
  public Value applyTernary(Value first, Value second, Value third)
  {
    return applyVarargs(new Value[] {first, second, third});
  }

  @Override
  public Value applyQuaternary(Value first, Value second, Value third, Value fourth)
  {
    return applyVarargs(new Value[] {first, second, third, fourth});
  }

  @Override
  public abstract Value applyVarargs(Value... values);

  @Override
  protected final int getFixedArity()
  {
    // Reports -1 in place of a fixed argument count.
    return -1;
  }
}
