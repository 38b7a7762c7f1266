/*
 * Turns a key and an optional list of RewriteRule objects into one XML event and back. On writing,
 * the key is an attribute and each rule is a child element. On reading, the key is taken and a
 * rule is built from each child whose name matches the rule type.
 */
package server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The phone-number formatting rules (RewriteRules) stored under a key.
 */
public class FormattingRules extends HtEvent {
    public String key;
    public List value;

    @Override
    public FormattingRulesSerializer getSerializer() {
        return FormattingRulesSerializer.INSTANCE;
    }

    @Override
    protected void writeProperties(XmlWriter w) {
        writeAddressing(w);
        w.setAttribute("key", (CharSequence) key);
        w.closeStartTag();
        // A null list writes the start tag with no rule children.
        if (value != null) {
            for (Iterator it = value.iterator(); it.hasNext();) {
                ((RewriteRule) it.next()).writeXml(w);
            }
        }
        writeTail(w);
    }

    @Override
    protected void readBody(Envelope e) {
        key = e.stanza.getAttribute("key");
        for (Iterator it = e.stanza.getChildren().iterator(); it.hasNext();) {
            Element rule = (Element) it.next();
            if (rule.name.equals(RewriteRule.RULE_TYPE.name)) {
                // The list is created only when a matching child appears, so it stays null when
                // there are none; other children are skipped.
                if (value == null) {
                    value = new ArrayList();
                }
                value.add(new RewriteRule(rule));
            }
        }
    }
}
