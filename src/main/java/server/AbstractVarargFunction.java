package server;

/**
 * All fixed-arity entry points funnel into applyVarargs. An arity of -1 marks variable arity.
 */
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
    // The single value is wrapped into a one-element array by the varargs call.
    return applyVarargs(value);
  }

  @Override
  public Value applyBinary(Value value, Value value1)
  {
    return applyVarargs(new Value[] {value, value1});
  }

  @Override
  public Value applyTernary(Value value, Value value1, Value value2)
  {
    return applyVarargs(new Value[] {value, value1, value2});
  }

  @Override
  public Value applyQuaternary(Value value, Value value1, Value value2, Value value3)
  {
    return applyVarargs(new Value[] {value, value1, value2, value3});
  }

  @Override
  public abstract Value applyVarargs(Value... values);

  @Override
  protected final int getFixedArity()
  {
    return -1;
  }
}
