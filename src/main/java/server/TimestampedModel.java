/*
 * A status model that carries a logical timestamp, read and written as an attribute whose name
 * depends on short or long form.
 */
package server;

public class TimestampedModel extends DefaultStatusBase  {

    LogicalTimestamp modelTimestamp = new LogicalTimestamp();

    public final LogicalTimestamp getModelTimestamp(){
        return modelTimestamp;
    }

    @Override
    public ModelType getSerializer() {
        return ModelType.TIMESTAMPED;
    }


    @Override
    protected void readProperties(Envelope in) {
        readCommon(in);

        if(in.getAttributes().isShortForm()){
            modelTimestamp = in.stanza.getTimestamp("t");
        } else {
            modelTimestamp = in.stanza.getTimestamp("modelTimestamp");
        }

        in.getAttributes().setTimestamp(modelTimestamp);
    }

    @Override
    protected void writeProperties(XmlWriter out) {
        writeCommonHeader(out);

        if(out.getOutput().isShortForm()){
            out.setAttribute("t", modelTimestamp);
        } else {
            out.setAttribute("modelTimestamp", modelTimestamp);
        }

        out.closeEmptyTag();

        out.getOutput().writeTimestamp(modelTimestamp);
    }

}
