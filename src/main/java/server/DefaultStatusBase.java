package server;

import java.io.IOException;

public abstract class DefaultStatusBase extends HtEvent {

   /**
    * Subclasses default to the shared NotifyMessage type unless they override this.
    */
   @Override
   public NotifyMessage getSerializer() {
      return NotifyMessage.INSTANCE;
   }

   /*
    * The subclasses name the HtEvent hooks in several ways. The XML form: writeProperties,
    * writeXml, save and writeTo are one hook, each calling the next; readBody, readXml, loadFromXml, load,
    * readAttributes and readFrom likewise; writeBinary, writeXmlBody and writeXmlContent for the binary
    * form. A subclass overrides any one of them. The helpers below are the HtEvent ones under the
    * subclasses' names.
    */
   @Override
   protected void writeProperties(XmlWriter w) throws IOException {
      this.writeXml(w);
   }

   protected void writeXml(XmlWriter w) {
      this.save(w);
   }

   protected void save(XmlWriter w) {
      this.writeTo(w);
   }

   protected void writeTo(XmlWriter w) {
   }

   @Override
   protected void readBody(Envelope e) throws IOException {
      this.readXml(e);
   }

   protected void readXml(Envelope e) throws IOException {
      this.loadFromXml(e);
   }

   protected void loadFromXml(Envelope e) throws IOException {
      this.load(e);
   }

   protected void load(Envelope e) {
      this.readAttributes(e);
   }

   protected void readAttributes(Envelope e) {
      this.readFrom(e);
   }

   protected void readFrom(Envelope e) {
   }

   /** Whether the event is sent as a request that is answered; not unless a subclass says so. */
   public boolean isRequestable() {
      return false;
   }

   @Override
   protected void writeBinary(XmlWriter w) throws IOException {
      this.writeXmlBody(w);
   }

   protected void writeXmlBody(XmlWriter w) throws IOException {
      this.writeXmlContent(w);
   }

   protected void writeXmlContent(XmlWriter w) throws IOException {
      super.writeBinary(w);
   }

   /** Reads the element's own content; nothing unless a subclass has some. */
   public void readElement(Envelope e) {
   }

   /** Writes attributes of the subclass; none here. */
   protected void writeExtra(XmlWriter w) {
   }

   public boolean isSelfClosing() {
      return false;
   }

   protected final void writeStart(XmlWriter w) {
      this.writeAddressing(w);
   }

   protected final void writeHeader(XmlWriter w) {
      this.writeAddressing(w);
   }

   protected final void writeOpenTag(XmlWriter w) {
      this.writeAddressing(w);
   }

   protected final void writeCommonHeader(XmlWriter w) {
      this.writeAddressing(w);
   }

   protected final void saveBase(XmlWriter w) {
      this.writeAddressing(w);
   }

   protected final void writeStartTag(XmlWriter w) {
      this.writeAddressing(w);
   }

   protected final void writeEndTag(XmlWriter w) {
      this.writeTail(w);
   }

   /** Whether the event is valid on the given output; every event is unless a subclass says no. */
   public boolean isValid(Namespace output) {
      return true;
   }

   protected final void writeStartElement(XmlWriter w) {
      this.writeAddressing(w);
   }

   protected final void writeEndElement(XmlWriter w) {
      this.writeTail(w);
   }

   /** Whether the event has nothing to write to the given output. */
   public boolean isEmpty(Namespace output) {
      return this.isEmpty();
   }

   protected final void writeCloseTag(XmlWriter w) {
      this.writeTail(w);
   }

   protected final void writeCommonFooter(XmlWriter w) {
      this.writeTail(w);
   }

   /** Closes an element that has no children. */
   protected final void writeFooter(XmlWriter w) {
      w.closeEmptyTag();
   }

   protected final void writeEnd(XmlWriter w) {
      this.writeTail(w);
   }

   /** Whether the event is part of a data transfer; not unless a subclass says so. */
   public boolean isTransfer() {
      return false;
   }

   protected final void readCommon(Envelope e) {
      super.readProperties(e);
   }

   protected final void readXmlBody(Envelope e) {
      super.readProperties(e);
   }

}
