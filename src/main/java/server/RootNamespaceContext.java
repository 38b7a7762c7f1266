package server;

/**
 * The end of every NamespaceContext chain: only the predefined "xml" prefix is bound.
 */
class RootNamespaceContext extends NamespaceContext {

    private static final String XML_URI = "http://www.w3.org/XML/1998/namespace";

    @Override
    public String lookupUri(String prefix) {
        return "xml".equals(prefix) ? XML_URI : null;
    }
}
