/*
 * Test switches, each holding a default value: a Boolean for the constants built with true or
 * false, and a String for those built with text. Every shown constant goes through a constructor
 * that passes a null key, so getKey yields "TestKey." followed by the constant name.
 */
package server;

public enum TestKey {

    UpdateXML(""), UpdateFile(""), UpdateInstallFailed(false),
    UpdateDownloadFailed(false), UpdateForceAutoUpdate(false),
    DisableShowingSplashThroughJava(false),
    DisableOutlookApplicationLogging(true), DisableXmppOnStart(false),
    ShowCallControlHold(false), ForceFailedTestCredentials(false),
    ForceHUDTAPIInstallationFailed(false),
    ForceOutlookAddOnInstallationFailed(false),
    ForceOutlookNotInstalled(false), ForcePassedTestCredentials(false),
    ForceRelayRulesAllow(false), ForceSkipSetup(false),
    RemoveCallOnConnectBarge(true), RemoveCallOnConnectExt(true),
    RemoveCallOnConnectInbound(true), RemoveCallOnConnectOutbound(true),
    RemoveCallOnConnectQueue(true), RemoveCallOnHangUpCall(true),
    RemoveCallOnHold(true), RemoveCallOnParkAdd(true),
    RemoveCallOnParkRemove(true), RemoveCallOnRingingInbound(true),
    RemoveCallOnRingingOutbound(true),
    ScenarioCfgDir(""), ScenarioName(""), ScenarioDescription(""), ScenarioOutDir(""), ScenarioSrcDir(""), ScenarioTimeout(""),
    SettingsServerURL("https://settings.example/hud3/settings/?username=%s&password=%s"),
    /**
     * host:port of the settings server that the settings fetch asks; empty looks it up in DNS.
     */
    SettingsHost(""),
    ShowScenario(false), StartScenarioPlayback(false), StartScenarioRecording(false),
    UpdatePolicyURL(""), DisableWindowTransparency(false), Language(""),
    ForceDNSLookupFailed(false);

    private final String key;
    public final Object defaultValue;

    TestKey() {
        this(null, false);
    }

    TestKey(boolean dv) {
        this(null, dv);
    }

    TestKey(String dv) {
        this(null, dv);
    }

    TestKey(String key, Object defaultValue) {
        this.key = key;
        // Booleans arrive boxed as Boolean, so readers must cast defaultValue to Boolean or String
        // according to the constant.
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        // A non-null key would replace the generated name. Example: ScenarioName gives
        // TestKey.ScenarioName.
        return key == null ? ("TestKey." + this.name()) : key;
    }

}
