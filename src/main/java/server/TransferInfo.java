/*
 * Transfer event carrying a transfer id, a data type, an id and a total data size, read from and
 * written to XML attributes. The attribute names depend on useShortNames: ti, t, id and ts in
 * short form, and transferId, dataType, id and dataSizeTotal in long form.
 */
package server;

import java.io.UnsupportedEncodingException;

public abstract class TransferInfo extends DefaultStatusBase {

	public long transferId;
	public String dataType;
	public String id;
	public int dataSize;

	@Override
	public boolean isTransfer() {
		return true;
	}

	@Override
	public TransferInfoSerializer getSerializer() {
		return TransferInfoSerializer.INSTANCE;
	}

	@Override
	protected void loadFromXml(Envelope lxml) throws UnsupportedEncodingException {
		// Only "id" has the same name in both forms; e.g. a short-form stanza with ts="2048" sets
		// dataSize to 2048.
		if (lxml.getAttributes().useShortNames()) {
			transferId = lxml.stanza.getLongAttribute("ti");
			dataType = lxml.stanza.getAttribute("t");
			id = lxml.stanza.getAttribute("id");
			dataSize = lxml.stanza.getIntAttribute("ts");
		}
		else {
			transferId = lxml.stanza.getLongAttribute("transferId");
			dataType = lxml.stanza.getAttribute("dataType");
			id = lxml.stanza.getAttribute("id");
			dataSize = lxml.stanza.getIntAttribute("dataSizeTotal");
		}
	}

	@Override
	protected void writeProperties(XmlWriter xml) {
		// Must use the same name mapping as loadFromXml.
		if (xml.getOutput().useShortNames()) {
			xml.setAttribute("ti", transferId);
			xml.setAttribute("t", dataType);
			xml.setAttribute("id", id);
			xml.setAttribute("ts", dataSize);
		}
		else {
			xml.setAttribute("transferId", transferId);
			xml.setAttribute("dataType", dataType);
			xml.setAttribute("id", id);
			xml.setAttribute("dataSizeTotal", dataSize);
		}
	}
}
