/*
 * Defines a fixed set of named feature flags. Each flag is a shared constant identified by its
 * string id and tied to one IdRegistry, which also serves as its VariantType. Each flag records
 * whether it is user-visible, restricted and persistent. forId finds a flag in the registry by a
 * link's id. Restriction is the only property that can change after construction.
 */
package server;

public class FeatureFlag extends NamedType {

    /**
     * Declared before every constant, so static initialization has already assigned it when each
     * constant below is constructed and its getRegistry is called.
     */
    public static final IdRegistry featureRegistry = new IdRegistry(184);
    /**
     * Like every two-argument flag, it is neither user-visible nor restricted; the boolean
     * argument sets only persistence.
     */
    public static final FeatureFlag UNKNOWN = new FeatureFlag("unknown",true);
    public static final FeatureFlag ACD_ADD_Q = new FeatureFlag("acd_add_q",true);
    public static final FeatureFlag ACD_AGENT_LOGIN_LOGOUT = new FeatureFlag("acd_agent_login_logout",true);
    public static final FeatureFlag ACD_CLEAR_Q_STATS = new FeatureFlag("acd_clear_q_stats",true);
    public static final FeatureFlag ACD_DELETE_MY_CALLS = new FeatureFlag("acd_delete_my_calls",true);
    public static final FeatureFlag ACD_DELETE_OTHERS_CALLS = new FeatureFlag("acd_delete_others_calls",true);
    public static final FeatureFlag ACD_DELETE_Q = new FeatureFlag("acd_delete_q",true);
    public static final FeatureFlag ACD_EDIT_Q = new FeatureFlag("acd_edit_q",true);
    public static final FeatureFlag ACD_LISTEN2MY_CALLS = new FeatureFlag("acd_listen2my_calls",true);
    public static final FeatureFlag ACD_LISTEN2OTHERS_CALLS = new FeatureFlag("acd_listen2others_calls",true);
    public static final FeatureFlag ACD_PRESS_TO_ACCEPT = new FeatureFlag("acd_press_to_accept",true);
    public static final FeatureFlag ACD_Q_AUTO_LOGOFF = new FeatureFlag("acd_q_auto_logoff",true);
    public static final FeatureFlag ACD_Q_IGNORE_IF_BUSY = new FeatureFlag("acd_q_ignore_if_busy",true);
    public static final FeatureFlag ACD_REC_MY_CALLS = new FeatureFlag("acd_rec_my_calls",true);
    public static final FeatureFlag ACD_REC_OTHERS_CALLS = new FeatureFlag("acd_rec_others_calls",true);
    public static final FeatureFlag ACD_VIEW_Q = new FeatureFlag("acd_view_q",true);
    public static final FeatureFlag ACD_VIEW_REPORTS = new FeatureFlag("acd_view_reports",true);
    public static final FeatureFlag EXT_CALL_FORWARDING = new FeatureFlag("ext_call_forwarding",true);
    public static final FeatureFlag EXT_SET_RING_SECONDS = new FeatureFlag("ext_set_ring_seconds",true);
    /**
     * Four-argument flags pass userVisible, restricted and persistent in that order; this group is
     * user-visible, unrestricted and not persistent.
     */
    public static final FeatureFlag OE_AGENT_CHANGE_STATUS = new FeatureFlag("oe_agent_change_status", true, false, false);
    public static final FeatureFlag OE_AGENT_VIEW_STATUS = new FeatureFlag("oe_agent_view_status",true, false, false);
    public static final FeatureFlag OE_BARGE = new FeatureFlag("oe_barge",true, false, false);
    public static final FeatureFlag OE_FILTER_EXT = new FeatureFlag("oe_filter_ext",true, false, false);
    /**
     * These group and intercom flags are the two-argument kind with persistence off, so they are
     * also hidden and unrestricted.
     */
    public static final FeatureFlag OE_GROUP_INTERCOM = new FeatureFlag("oe_group_intercom",false);
    public static final FeatureFlag OE_GROUP_PAGE = new FeatureFlag("oe_group_page",false);
    public static final FeatureFlag OE_GROUP_VM = new FeatureFlag("oe_group_vm",false);
    public static final FeatureFlag OE_INTERCOM = new FeatureFlag("oe_intercom",false);
    public static final FeatureFlag OE_RECORD = new FeatureFlag("oe_record",true, false, false);
    public static final FeatureFlag OE_SHOW_DETAIL = new FeatureFlag("oe_show_detail",true, false, false);
    public static final FeatureFlag OE_SHOW_STATE = new FeatureFlag("oe_show_state",true, false, false);
    public static final FeatureFlag OE_XFER_FROM = new FeatureFlag("oe_xfer_from",true, false, false);
    public static final FeatureFlag OE_XFER_TO = new FeatureFlag("oe_xfer_to",true, false, false);
    public static final FeatureFlag OE_XFER_TO_VM = new FeatureFlag("oe_xfer_to_vm",true, false, false);
    public static final FeatureFlag PE_ADD_XMPP = new FeatureFlag("pe_add_xmpp",true);
    public static final FeatureFlag PE_KM_CONF1 = new FeatureFlag("pe_km_conf1",true);
    public static final FeatureFlag PE_KM_CONF2 = new FeatureFlag("pe_km_conf2",true);
    public static final FeatureFlag PE_KM_CONF3 = new FeatureFlag("pe_km_conf3",true);
    public static final FeatureFlag PE_KM_CONF4 = new FeatureFlag("pe_km_conf4",true);
    public static final FeatureFlag PE_KM_CONF5 = new FeatureFlag("pe_km_conf5",true);
    /**
     * The pe_ flags built with four arguments, such as this one, are user-visible and also
     * persistent, unlike the oe_ group above.
     */
    public static final FeatureFlag PE_RECORD = new FeatureFlag("pe_record",true, false, true);
    public static final FeatureFlag PE_VIEW_CONF1 = new FeatureFlag("pe_view_conf1",true);
    public static final FeatureFlag PE_VIEW_CONF2 = new FeatureFlag("pe_view_conf2",true);
    public static final FeatureFlag PE_VIEW_CONF3 = new FeatureFlag("pe_view_conf3",true);
    public static final FeatureFlag PE_VIEW_CONF4 = new FeatureFlag("pe_view_conf4",true);
    public static final FeatureFlag PE_VIEW_CONF5 = new FeatureFlag("pe_view_conf5",true);
    public static final FeatureFlag PE_VIEW_CONF_WINDOW = new FeatureFlag("pe_view_conf_window",true);
    public static final FeatureFlag PE_XFER_FROM = new FeatureFlag("pe_xfer_from",true, false, true);
    public static final FeatureFlag PE_XFER_TO = new FeatureFlag("pe_xfer_to",true, false, true);
    public static final FeatureFlag VM_DISABLE_VOICEMAIL = new FeatureFlag("vm_disable_voicemail",true);
    public static final FeatureFlag VM_EMAIL_ATTACHMENTS = new FeatureFlag("vm_email_attachments",true);
    /**
     * The id is camelCase, unlike the other ids, so lookups must use this exact spelling.
     */
    public static final FeatureFlag STORE_PUBLIC_CONFIG = new FeatureFlag("storePublicConfig",false);
    
    /**
     * The flags from here on are a mix: the four-argument ones are visible and unrestricted, with
     * persistence varying, while the last two are hidden and persistent.
     */
    public static final FeatureFlag URL_LAUNCHER = new FeatureFlag("url_launcher", true, false, false);
    public static final FeatureFlag PE_AGENT_VIEW_STATUS = new FeatureFlag("pe_agent_view_status",true, false, true);
    public static final FeatureFlag OUTLOOK = new FeatureFlag("outlook",true, false, false);
    public static final FeatureFlag WINDOW_OE = new FeatureFlag("window_oe",true, false, false);
    public static final FeatureFlag WINDOW_PC = new FeatureFlag("window_pc",true, false, false);
    public static final FeatureFlag WINDOW_CHAT = new FeatureFlag("window_chat",true, false, false);
    public static final FeatureFlag PE_SHOW_STATE = new FeatureFlag("pe_show_state",true, false, true);
    public static final FeatureFlag PE_SHOW_DETAIL = new FeatureFlag("pe_show_detail",true, false, true);
    public static final FeatureFlag QUICK_DIAL = new FeatureFlag("quick_dial",true, false, false);
    public static final FeatureFlag PE_VIEW_VOICEMAIL = new FeatureFlag("pe_view_voicemail",true);
    public static final FeatureFlag PE_CHAT = new FeatureFlag("pe_chat",true);
    
    /**
     * Uses the link's id as the registry key and casts the result to FeatureFlag, so an entry of
     * another type would throw ClassCastException.
     */
    public static FeatureFlag forId(final Link link) {
        return (FeatureFlag)FeatureFlag.featureRegistry.get(link.id);
    }
    
    /**
     * Not final, since unrestrict can clear it after construction; all other flag properties are
     * fixed.
     */
    private boolean restricted;
    public final boolean userVisible;
    private final boolean persistent;
    
    /**
     * Static fields initialize in textual order, so this alias is assigned only after every
     * constant above exists; code running while those constants are built must use featureRegistry
     * instead.
     */
    public static final IdRegistry registry = FeatureFlag.featureRegistry;
    
    /**
     * Delegates to the four-argument form with userVisible and restricted both false.
     */
    private FeatureFlag(final String id, final boolean persistent) {
        this(id, false, false, persistent);
    }
    
    private FeatureFlag(final String id, final boolean userVisible, final boolean restricted, final boolean persistent) {
        super(id);
        this.restricted = restricted;
        this.userVisible = userVisible;
        this.persistent = persistent;
    }
    
    public boolean isPersistent() {
        return this.persistent;
    }
    
    @Override
    public IdRegistry getRegistry() {
        return FeatureFlag.featureRegistry;
    }
    
    /**
     * The flags are shared static constants, so clearing this changes the flag for every user in
     * the process.
     */
    public void unrestrict() {
        this.restricted = false;
    }
    
    public final boolean isRestricted() {
        return this.restricted;
    }
    
    /**
     * The registry also serves as this type's VariantType.
     */
    @Override
    public VariantType getType() {
        return this.getRegistry();
    }
    
}
