package server;

public class TimestampedModel extends DefaultStatusBase  {

    LogicalTimestamp model = new LogicalTimestamp();

    public final LogicalTimestamp getModel(){
        return model;
    }

    @Override
    public ModelType getSerializer() {
        return ModelType.TIMESTAMPED;
    }


    @Override
    protected void readProperties(Envelope in) {
        readCommon(in);

        if(in.getAttributes().isShortForm()){
            model = in.stanza.getTimestamp("t");
        } else {
            model = in.stanza.getTimestamp("modelTimestamp");
        }

        in.getAttributes().setTimestamp(model);
    }

    @Override
    protected void writeProperties(XmlWriter out) {
        writeCommonHeader(out);

        if(out.getOutput().isShortForm()){
            out.setAttribute("t", model);
        } else {
            out.setAttribute("modelTimestamp", model);
        }

        out.closeEmptyTag();

        out.getOutput().writeTimestamp(model);
    }

}
