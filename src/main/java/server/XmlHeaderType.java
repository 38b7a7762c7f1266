/*
 * Two kinds of XML header: a prolog or a stream opening.
 */
package server;

public enum XmlHeaderType {
  XmlProlog, XmlStream;
}
