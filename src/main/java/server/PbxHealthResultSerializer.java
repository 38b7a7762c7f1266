package server;

public class PbxHealthResultSerializer extends PairSerializer
{
	public static final PbxHealthResultSerializer INSTANCE = new PbxHealthResultSerializer();

	@Override
	public int getVersion()
	{
		return 0;
	}

	@Override
	public ResultMessage create()
	{
		return new ResultMessage();
	}

	@Override
	public String getTypeName()
	{
		return "PBXCheckServerHealthResult";
	}
}
