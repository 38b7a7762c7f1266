/*
 * Round-trips server events through both wire forms. events builds one filled-in instance of each
 * event type, and binaryOnlyEvents adds instances checked only in binary form. address, connect,
 * queue and agentStatus fill the fields shared by whole families of events. The XML test writes an
 * event, wraps it in a root element, parses the file and lets a new instance process the first
 * child. The binary test writes with BinaryStreamWriter and reads with ObjectInputReader. Other
 * tests cover concurrent writing, a roster item, a null caller id attribute, and how values hash
 * and sort.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Each family's events written and read back in the XML form and in the binary form.
 */
class EventRoundTripTest {

    /**
     * Fields get values unlike their defaults, so a field that the writer or the reader skips
     * leaves the copy unequal to the original.
     */
    static Stream<HtEvent> events() {
        AlertXmlNode alertDead = new AlertXmlNode();
        alertDead.type = "q-alert";
        // The angle brackets must be escaped when written and restored when parsed.
        alertDead.alertId = "a<1>";
        address(alertDead);

        AlertMessage alert = new AlertMessage();
        alert.type = AlertMessage.VOICEMAIL;
        alert.alertId = "7";
        // Quotes and an ampersand in the text check escaping in both forms; the raw HashMap of
        // parameters must also come back equal.
        alert.message = "call \"me\" & back";
        alert.titleId = 3;
        alert.parameters = new HashMap();
        alert.parameters.put("box", "100");
        alert.from = CallerId.create(Extension.of(ServerId.intern("pbx1"), "101"), "Front desk");
        alert.entryId = new Segment("5551234");
        address(alert);

        // The ampersands in the query and the angle brackets in the parameter must survive XML
        // escaping.
        PanelLink panel = new PanelLink("http://panel.example/p?a=1&b=2");
        panel.putParam(PanelLink.VCARD_LOAD, "load <now>");
        address(panel);

        ExtensionHandler boxChanged = new ExtensionHandler();
        boxChanged.box = Extension.of(ServerId.intern("pbx1"), "100");
        address(boxChanged);

        KeyedAttributesItem download = new KeyedAttributesItem();
        download.key = "k1";
        download.field = "msg";
        download.category = "INBOX";
        download.revision = 42L;
        download.host = "pbx1";
        address(download);

        ActionElement action = new ActionElement();
        action.action = ActionElement.ACTION_SET_FLAG;
        action.setElementId("m-9");
        action.setIntValue(2);
        action.stamp = new LogicalTimestamp(1500L, 3L);
        address(action);

        GroupItem group = new GroupItem();
        group.groupId = new Address("sales@hud.example");
        group.login = new Address("anna@hud.example");
        group.permissionId = "pe_chat";
        address(group);

        // One interned server id is reused, so events about the same server carry equal ids.
        ServerId pbx = ServerId.intern("pbx1");
        QueueEntry entry = new QueueEntry();
        // The queue id and call id set here are reused by the later queue events, which all refer
        // to this queue.
        entry.qid = ServerExtension.of(pbx, "700");
        entry.fcd = new CallId("1364917354.35");
        entry.callerId = CallerId.create(new Segment("5551234"), "Bob");
        entry.dateJoined = 1000L;
        entry.position = 2;
        entry.reportedPosition = 1;
        entry.queueEntryState = "waiting";
        address(entry);

        QueueEntryDead entryDead = new QueueEntryDead();
        entryDead.qid = entry.qid;
        entryDead.callId = entry.fcd;
        address(entryDead);

        QueueStatistics statistics = new QueueStatistics();
        statistics.qid = entry.qid;
        statistics.timestampSince = 99L;
        statistics.holding = 4;
        statistics.waiting = 3;
        statistics.averageHoldTime = 12345L;
        address(statistics);

        TimestampedEvent memberDead = new TimestampedEvent();
        memberDead.qid = entry.qid;
        address(memberDead);

        AgentList agents = new AgentList(java.util.Arrays.asList(new Address("anna@hud.example"), new Address("bob@hud.example")));
        agents.qid = entry.qid;
        address(agents);

        ServerInfo server = new ServerInfo();
        server.serverId = pbx;
        address(server);

        ResultMessage health = new ResultMessage();
        health.result = HealthCheckResult.amiTimeout;
        health.message = "no answer in 5 s";
        address(health);

        AmiVersion ami = new AmiVersion();
        ami.versionString = "1.1";
        address(ami);

        ConferenceRoom room = new ConferenceRoom();
        room.setRoomNumber(new ConferenceRoomNumber(pbx, "8001", "800"));
        room.originator = new Address("anna@hud.example");
        room.phone = "5550000";
        room.password = "secret";
        room.status = "active";
        address(room);

        ConferenceRoomElement roomDead = new ConferenceRoomElement();
        // The null last argument checks that the forms carry an absent value back as absent.
        roomDead.setRoomNumber(new ConferenceRoomNumber(pbx, "8001", null));
        address(roomDead);

        // Every connection message built with connect shares this connection, and each then sets
        // the fields of its own type.
        CallConnection connection = new CallConnection(new CallId("1364917354.36"), Extension.of(pbx, "101"));
        AttendedTransfer attended = connect(new AttendedTransfer(), connection);
        attended.attended = true;
        attended.target = "102";
        BargeEvent barge = connect(new BargeEvent(), connection);
        barge.mute = true;
        barge.bargeNumber = "103";
        BargeMessage barged = connect(new BargeMessage(), connection);
        barged.bargedExtension = Extension.of(pbx, "104");
        CallTransferState transfer = connect(new CallTransferState(), connection);
        transfer.target = Extension.of(pbx, "105");
        transfer.onHold = true;
        TransferState transferState = connect(new TransferState(), connection);
        transferState.target = Extension.of(pbx, "106");
        transferState.voicemail = true;
        HangupAware hangup = connect(new HangupAware(), connection);
        hangup.hangupReason = "busy";
        RecordingStateElement recording = connect(new RecordingStateElement(), connection);
        recording.recordingState = "on";
        TargetedElement targeted = connect(new TargetedElement(), connection);
        targeted.target = new AppIdentifier(pbx, "vm");
        ConfigElement inConference = connect(new ConfigElement(), connection);
        inConference.conf = room.getRoomNumber();
        PhoneElement phone = new PhoneElement();
        phone.server = pbx;
        phone.caller = new Address("anna@hud.example");
        phone.callerId = entry.callerId;
        phone.phone = "5551234";
        address(phone);
        ConferenceLinkRecord link = new ConferenceLinkRecord();
        link.server = pbx;
        link.fromConf = room.getRoomNumber();
        link.toConf = new ConferenceRoomNumber(pbx, "8002", "802");
        link.contact = new Address("bob@hud.example");
        address(link);

        MemberRecord member = new MemberRecord();
        member.qid = entry.qid;
        member.timestamp = new LogicalTimestamp(2000L, 1L);
        address(member);
        IdListUpdate members = new IdListUpdate();
        members.qid = entry.qid;
        members.timestamp = member.timestamp;
        members.ids = java.util.Arrays.asList(new Address("anna@hud.example"), new Address("carl@hud.example"));
        address(members);
        TimestampedState state = new TimestampedState();
        state.qid = entry.qid;
        state.timestamp = member.timestamp;
        address(state);

        EmptyListRecord serverAttributes = new EmptyListRecord();
        serverAttributes.server = pbx;
        address(serverAttributes);
        ServerListPacket servers = new ServerListPacket();
        servers.servers = java.util.Arrays.asList(pbx, ServerId.intern("pbx2"));
        address(servers);

        ServerChangedData changed = new ServerChangedData();
        changed.serverId = ServerId.intern("pbx2");
        address(changed);
        ConferenceRoomsInfo rooms = new ConferenceRoomsInfo();
        rooms.timestamp = new LogicalTimestamp(4000L, 0L);
        rooms.conferenceRooms = java.util.Arrays.asList(ServerExtension.of(pbx, "8001"), ServerExtension.of(pbx, "8002"));
        address(rooms);

        QueueSettings settings = new QueueSettings();
        settings.qid = entry.qid;
        settings.description = "Sales";
        settings.max = 10;
        settings.weight = 2;
        address(settings);

        CallEvent call = new CallEvent();
        call.id = 77L;
        call.owner = Extension.of(pbx, "101");
        call.status = CallStatus.TALKING;
        call.type = CallType.VOICEMAIL;
        call.flag = true;
        // Two channels resolved from the same server must read back as an equal array.
        call.channels = new Channel[] {Channel.resolve(pbx, "SIP/101-0000001a"), Channel.resolve(pbx, "SIP/102-0000001b")};
        call.properties = new HashMap();
        call.properties.put("queue", "700");
        address(call);

        HudDocument launchers = new HudDocument();
        launchers.ts = new LogicalTimestamp(5000L, 1L);
        launchers.variables.put("crm", "CRM lookup");
        address(launchers);

        HudEvent box = new HudEvent();
        box.box = Extension.of(pbx, "100");
        box.fullEvent = true;
        box.stamp = new LogicalTimestamp(6000L, 4L);
        address(box);

        HudGroupEvent roster = new HudGroupEvent();
        roster.full = true;
        roster.logicalTimestamp = new LogicalTimestamp(7000L, 2L);
        // The roster event holds both an added group and a removed item, so both lists must
        // survive.
        roster.addGroup("sales@hud.example");
        roster.addRemovedItem(new Address("bob@hud.example"));
        address(roster);
        RosterAction rosterAction = new RosterAction();
        rosterAction.action = "add";
        rosterAction.jid = "bob@hud.example";
        rosterAction.groups = new Address("sales@hud.example");
        rosterAction.nickname = "Bob";
        rosterAction.subscription = "both";
        address(rosterAction);
        IdentityRecord identity = new IdentityRecord();
        identity.id = "anna";
        identity.type = "user";
        address(identity);
        ServerLogins logins = new ServerLogins();
        logins.server = pbx;
        logins.ts = new LogicalTimestamp(8000L, 0L);
        logins.logins = java.util.Arrays.asList("anna", "bob");
        address(logins);
        UserListIq device = new UserListIq();
        device.id = ChannelId.create(pbx, "SIP/101", false);
        device.users = java.util.Arrays.asList(new Address("anna@hud.example"), new Address("bob@hud.example"));
        address(device);
        DeviceDead deviceDead = new DeviceDead();
        deviceDead.id = device.id;
        deviceDead.users = java.util.Arrays.asList(new Address("anna@hud.example"));
        address(deviceDead);
        CallDeadBody callDead = new CallDeadBody(77L);
        address(callDead);
        FormattingRules formatting = new FormattingRules();
        formatting.key = "dial-out";
        address(formatting);
        DisconnectCustomMessage disconnect = new DisconnectCustomMessage();
        disconnect.message = "server restarts <now>";
        address(disconnect);
        RosterQueryElement transferFailed = new RosterQueryElement();
        transferFailed.transferId = 12L;
        transferFailed.dataType = "vcard";
        transferFailed.id = "anna";
        transferFailed.dataSize = 2048;
        address(transferFailed);
        TimestampedModel model = new TimestampedModel();
        model.modelTimestamp = new LogicalTimestamp(9500L, 3L);
        address(model);
        ExtensionInfo extension = new ExtensionInfo();
        extension.server = pbx;
        extension.extension = "101";
        extension.enabled = true;
        extension.device = ChannelId.create(pbx, "SIP/101", false);
        // Spaces, a star, a semicolon and quotes in the match string must come back unchanged.
        extension.callerMatch = "55 12*; \"x\"";
        address(extension);
        TargetedItem targetedItem = new TargetedItem();
        targetedItem.target = "desk & phone";
        address(targetedItem);
        TimestampedList list = new TimestampedList();
        list.listTimestamp = new LogicalTimestamp(9700L, 2L);
        address(list);
        ServerPresence presence = new ServerPresence(ServerId.forName("hud.example"));
        // Two presence states with different user lists check that each list stays with its own
        // state.
        presence.addUsers("online", java.util.Arrays.asList(new Address("anna@hud.example"), new Address("bob@hud.example")));
        presence.addUsers("away", java.util.Arrays.asList(new Address("carl@hud.example")));
        address(presence);
        ActionIq actionIq = new ActionIq("restart");
        actionIq.getProperties().put("delay", "5");
        address(actionIq);
        RosterStore store = new RosterStore();
        store.attributes.put(RosterStore.DESC_KEY, "Sales <EU>");
        // The store carries an attribute with angle brackets, a text item with an ampersand, a
        // small binary item and a dead id, so all of these must round-trip.
        store.addItem(new DataItem(RosterStore.VCARD_KEY, "text/x-vcard", "BEGIN:VCARD\nFN:Anna & Co\nEND:VCARD".getBytes(StandardCharsets.UTF_8)));
        store.addItem(new DataItem(RosterStore.PIC_KEY, "image/png", new byte[] {(byte) 0x89, 'P', 'N', 'G', 0}));
        store.addDeadId(RosterStore.NPIC_KEY);
        address(store);
        // Unlike the others, loginComplete is not passed to address; only its from address is set
        // here.
        ProvisioningResult loginComplete = new ProvisioningResult(new Address("anna@hud.example/desk"), LoginStatus.redirect);
        loginComplete.fieldFrom = new Address("hud.example");

        // Some events are built inline. The agent status record goes through queue first and then
        // agentStatus, so it gets the queue fields, the addresses and its own texts.
        return Stream.of(alertDead, alert, panel, boxChanged, download, action, group,
                entry, entryDead, statistics, memberDead, agents, server, health, ami, room, roomDead,
                attended, barge, barged, transfer, transferState, hangup, recording, targeted, inConference,
                connect(new PlainConnectionMessage(), connection), phone, link,
                queue(new QueueDescriptor(), entry.qid), agentStatus(queue(new AgentStatusRecord(), entry.qid)),
                queue(new DefaultTypeProvider(), entry.qid), member, members, state,
                serverAttributes, servers, changed, rooms, settings, call, launchers, box,
                roster, rosterAction, identity, logins, loginComplete, device, deviceDead,
                callDead, formatting, disconnect, transferFailed, model, extension, targetedItem, list, presence,
                actionIq, store);
    }

    /** Events whose XML element carries the bytes, or whose XML form leaves fields out. */
    static Stream<HtEvent> binaryOnlyEvents() {
        // The permission record is built from a raw rights map and filed under a group name.
        ServerStatus permissions = new ServerStatus();
        permissions.server = ServerId.intern("pbx1");
        permissions.allowAll = true;
        permissions.stamp = new LogicalTimestamp(3000L, 2L);
        HashMap rights = new HashMap();
        rights.put("pe_chat", "1");
        permissions.groups.put("sales", new PermissionRecord(rights));
        address(permissions);

        ServerRecord record = new ServerRecord();
        record.stamp = permissions.stamp;
        record.owner = permissions.server;
        record.active = true;
        record.properties.put(ServerInfo.SHORT_NAME_KEY, "main");
        address(record);

        // ServerInfo also appears in events without properties; this instance, with a short name,
        // is checked only in binary form.
        ServerInfo server = new ServerInfo();
        server.serverId = permissions.server;
        server.properties.put(ServerInfo.SHORT_NAME_KEY, "main");
        address(server);

        // presence is not passed to address, unlike most events here.
        PresenceStanza presence = new PresenceStanza(PresenceType.subscribe, new Address("hud.example"), new Address("anna@hud.example/desk"));
        presence.message = "in a meeting";
        presence.priority = 5;
        ChatMessageEvent chat = new ChatMessageEvent();
        chat.body = "hello <b>";
        chat.peer = "bob@hud.example";
        chat.provider = ImProvider.fromCode("xmpp");
        address(chat);
        // The portion holds 3 bytes at offset 2 of a 5-byte transfer, so 2 + 3 ends exactly at the
        // declared size.
        PortionMessage portion = new PortionMessage();
        portion.transferId = 12L;
        portion.dataType = "pic";
        portion.id = "anna";
        portion.dataSize = 5;
        portion.portion = new byte[] {1, 2, 3};
        portion.portionSize = 3;
        portion.portionOffset = 2;
        address(portion);
        DataIq data = new DataIq();
        data.dataEntries.put("vcard", new LogicalTimestamp(9000L, 1L));
        address(data);

        return Stream.of(permissions, record, server, presence, chat, data, portion);
    }

    /**
     * Sets the connection and server shared by connection messages, adds the addresses and returns
     * the event as its own type, so callers can go on to set type-specific fields.
     */
    private static <T extends ConnectionMessage> T connect(T e, CallConnection connection) {
        e.connectionId = connection;
        e.server = ServerId.intern("pbx1");
        address(e);
        return e;
    }

    /**
     * Same as connect, but for queue descriptors: it sets the queue and server and adds the
     * addresses.
     */
    private static <T extends QueueDescriptor> T queue(T e, ServerExtension queue) {
        e.queue = queue;
        e.server = ServerId.intern("pbx1");
        address(e);
        return e;
    }

    /**
     * Fills only the agent status fields; it is always applied to the result of queue, which has
     * already added the addresses.
     */
    private static AgentStatusRecord agentStatus(AgentStatusRecord e) {
        e.plainText = "2 of 3 agents free";
        e.xhtmlText = "<b>2</b> of 3";
        e.agentsStatus = 1;
        return e;
    }

    /**
     * Every addressed event gets these same two addresses, so both forms must carry them back.
     */
    private static void address(HtEvent e) {
        e.fieldTo = new Address("anna@hud.example/desk");
        e.fieldFrom = new Address("hud.example");
    }

    @ParameterizedTest
    @MethodSource("events")
    void xmlFormReadsBackEqual(HtEvent event) throws Exception {
        StringWriter text = new StringWriter();
        ChunkedWriter writer = new ChunkedWriter(text, StandardCharsets.UTF_8);
        event.write(writer);
        // Flushes, so that text holds the complete element before it is wrapped and parsed.
        writer.flush();

        // parseFile reads from a file, so the text goes through a temporary file that the finally
        // block deletes.
        File file = File.createTempFile("event", ".xml");
        try {
            // Events travel inside the HUD stream, whose namespace their children inherit.
            Files.writeString(file.toPath(), "<hud xmlns=\"urn:com.ixtanex:hud\">" + text + "</hud>");
            // The wrapper's only child is the event's element, whose name must match the
            // serializer's type name.
            Element root = (Element) new XmlStatisticsParser().parseFile(file).getChildren().get(0);
            assertEquals(event.getSerializer().getTypeName(), root.name, text.toString());
            HtEvent read = event.getSerializer().create();
            // The anonymous Envelope just carries the parsed element to process; its Visitor
            // method returns null.
            read.process(new Envelope(root) {
                public XmlHeaderType process(Visitor receiver) {
                    return null;
                }
            });
            // A reader that returned the written instance would pass the equality check without
            // reading anything.
            assertNotSame(event, read);
            assertEquals(event, read, text.toString());
        } finally {
            file.delete();
        }
    }

    @ParameterizedTest
    @MethodSource({"events", "binaryOnlyEvents"})
    void binaryFormReadsBackEqual(HtEvent event) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BinaryStreamWriter out = new BinaryStreamWriter(bytes);
        event.writeTo(out);
        out.flush();

        HtEvent read = event.getSerializer().create();
        ObjectInputReader in = new ObjectInputReader(new ByteArrayInputStream(bytes.toByteArray()));
        // The reader is given the event's version as the version of the bytes.
        read.readFrom(in, event.getVersion());
        assertEquals(event, read);
        // isAtEnd confirms the reader used every written byte, so a field left unread fails even
        // when equals would not notice it.
        assertEquals(true, in.isAtEnd());
    }

    /** A roster item and an element without caller id, written and read back. */
    @Test
    void writtenElementsReadBack() throws Exception {
        StringWriter text = new StringWriter();
        ChunkedWriter writer = new ChunkedWriter(text, StandardCharsets.UTF_8);
        new RosterItem(new Address("bob@hud.example")).writeTo(writer);
        // Writing a null CallerId must leave the element with no cid attribute, as the last
        // assertion checks.
        writer.startTag("entry").setAttribute("cid", (CallerId) null).closeEmptyTag();
        writer.flush();
        File file = File.createTempFile("items", ".xml");
        // The wrapper gives the two written elements one root for the parser.
        Files.writeString(file.toPath(), "<roster>" + text + "</roster>");
        Element root = new XmlStatisticsParser().parseFile(file);
        file.delete();
        // A roster item built from an address alone must read back with subscription unsubscribed.
        assertEquals(PresenceType.unsubscribed, RosterItem.parse((Element) root.getChildren().get(0)).subscription);
        assertEquals(null, ((Element) root.getChildren().get(1)).getAttribute("cid"), text.toString());
    }

    /**
     * Writes the event through a writer whose isFinished always returns true and returns the
     * resulting text.
     */
    private static String finished(HtEvent event) {
        StringWriter text = new StringWriter();
        ChunkedWriter writer = new ChunkedWriter(text, StandardCharsets.UTF_8) {
            public boolean isFinished() {
                return true;
            }
        };
        event.write(writer);
        writer.flush();
        return text.toString();
    }

    @Test
    void binaryFormsWrittenAtOnceStayApart() throws Exception {
        List<HtEvent> all = events().collect(Collectors.toList());
        // Each event's single-threaded text is the reference that both threads must reproduce.
        List<String> expected = all.stream().map(EventRoundTripTest::finished).collect(Collectors.toList());
        // Writes every event 200 times and stops at the first text that differs from the
        // reference, so output mixed between concurrent writers shows up as false.
        Callable<Boolean> writeAll = () -> {
            for (int round = 0; round < 200; round++) {
                for (int i = 0; i < all.size(); i++) {
                    if (!finished(all.get(i)).equals(expected.get(i))) {
                        return false;
                    }
                }
            }
            return true;
        };
        ExecutorService pool = Executors.newFixedThreadPool(2);
        // Both tasks run at the same time on two threads, and each must return true; get also
        // rethrows any exception a task raised.
        for (Future<Boolean> done : pool.invokeAll(List.of(writeAll, writeAll))) {
            assertTrue(done.get());
        }
        pool.shutdown();
    }

    @Test
    void equalValuesHashAlikeAndSort() {
        // Separately built but equal values must hash alike, or the set would not find them.
        CallConnection connection = new CallConnection(new CallId("1364917354.36"), new Segment("101"));
        Set<Object> values = new HashSet<>(List.of(connection, new LogicalTimestamp(1500L, 3L)));
        assertTrue(values.contains(new CallConnection(new CallId("1364917354.36"), new Segment("101"))));
        assertTrue(values.contains(new LogicalTimestamp(1500L, 3L)));
        // A bare domain address sorts before one with a user part, and segment 100 sorts before
        // 101.
        assertTrue(new Address("hud.example").compareTo(new Address("anna@hud.example")) < 0);
        assertTrue(new Segment("100").compareTo(new Segment("101")) < 0);
    }
}
