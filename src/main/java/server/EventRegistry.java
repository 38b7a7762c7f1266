package server;

/**
 * The events the server sends to the client, one empty event of each kind: a dispatcher gets a
 * channel entry for each (register), handlers are added with them as keys, and a received element
 * becomes the event whose name it has (create).
 */
public final class EventRegistry {
    public static final HtEvent SESSION_OPENED = new LoginResponse();
    public static final HtEvent SESSION_CLOSED = new TimestampedModel();
    public static final HtEvent AUTH_FAILED = new ProvisioningResult();
    public static final HtEvent RECONNECT_REQUESTED = new ConnectMessage();

    /**
     * Every kind of event that has a serializer; of two kinds under one name (Queue) the one that
     * reads the fuller element.
     */
    private static final HtEvent[] EVENTS = { SESSION_OPENED, SESSION_CLOSED, AUTH_FAILED, RECONNECT_REQUESTED,
            new AmiVersion(), new AlertMessage(), new AlertXmlNode(), new AttendedTransfer(),
            new BargeEvent(), new BargeMessage(), new CallEvent(), new CallDeadBody(),
            new CallTransferState(), new ChatMessageEvent(), new ConfigElement(), new ConferenceLinkRecord(),
            new ConferenceRoom(), new ConferenceRoomElement(), new ConferenceRoomsInfo(),
            new PlainConnectionMessage(), new ObjectTypeMessage(), new PortionMessage(),
            new RosterQueryElement(), new UserListIq(), new DeviceDead(), new DisconnectCustomMessage(),
            new FormattingRules(), new ServerStatus(), new HangupAware(), new IdentityRecord(),
            new ResultMessage(), new PhoneElement(), new PresenceStanza(), new QueueSettings(), new AgentList(),
            new AgentStatusRecord(), new DefaultTypeProvider(), new QueueEntry(), new QueueEntryDead(),
            new MemberRecord(), new TimestampedEvent(), new IdListUpdate(), new RequestPayload(),
            new TimestampedState(), new QueueStatistics(), new RecordingStateElement(), new HudGroupEvent(),
            new RosterAction(), new ServerInfo(), new EmptyListRecord(), new ServerChangedData(),
            new ServerListPacket(), new ServerRecord(), new TargetedElement(), new TransferState(),
            new DataIq(), new GroupItem(), new ServerLogins(), new ActionElement(), new HudEvent(),
            new ExtensionHandler(), new KeyedAttributesItem(), new HudDocument(), new PanelLink(),
            new Presence(), new ActionIq(), new ExtensionInfo(), new RosterStore(), new ServerPresence(),
            new TargetedItem(), new TimestampedList() };

    private EventRegistry() {
    }

    public static void register(EventDispatcher dispatcher) {
        for (int i = 0; i < EVENTS.length; i++) {
            dispatcher.register(EVENTS[i]);
        }
    }

    /**
     * The event read from a received element, or null for an element that names no known event.
     */
    public static HtEvent create(final Element element) {
        String name = element.name;
        for (int i = 0; i < EVENTS.length; i++) {
            BaseSerializer serializer = EVENTS[i].getSerializer();
            if (serializer.getTypeName().equals(name)) {
                HtEvent event = serializer.create();
                event.process(new Envelope(element) {
                    public XmlHeaderType process(Visitor receiver) {
                        return null;
                    }
                });
                return event;
            }
        }
        return null;
    }
}
