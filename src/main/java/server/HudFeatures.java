/*
 * Tracks what a connected HUD client supports, based on the version and attributes it announces.
 * readElement and applySession set the version, which falls back to 3.0.1984 when empty. The build
 * checks compare the parsed version's micro part with fixed build numbers. Mobile clients pass the
 * supportsBuild checks except 2928 and fail the desktop-only ones. The last read and write times
 * are kept from logical timestamps.
 */
package server;

import java.util.HashSet;

public class HudFeatures implements Namespace {
   /**
    * detectHud looks for a child element in this namespace.
    */
   private static final TypedName HUD_NAMESPACE = new TypedName("urn:com.ixtanex:hud", "hud");
   private boolean hudEnabled;
   private boolean mobile;
   private Version version;
   protected Address listener;
   private String versionString;
   private final ServerId owner;
   /**
    * This is in milliseconds; it is set to the construction time and then updated by onRead.
    */
   private long lastRead;
   /**
    * This stays -1 until the first onWrite.
    */
   private long lastWrite;
   private boolean compressed;

   protected HudFeatures(ServerId server) {
      // This is the default used until a version is supplied; it matches the fallback in
      // setVersion.
      this.version = Version.parse("3.0.1984");
      this.versionString = "3.0.1984";
      this.lastRead = -1L;
      this.lastWrite = -1L;
      this.owner = server;
      // This overwrites the -1 set above, so lastRead starts at the construction time.
      this.lastRead = System.currentTimeMillis();
   }

   protected boolean inRange(int min, int max) {
      // Both bounds are inclusive: with min 2100 and max 2123, micro 2123 passes and 2124 fails.
      if (this.version.micro < min) {
         return false;
      } else {
         return this.version.micro <= max;
      }
   }

   protected boolean hasVersionIn(HashSet set) {
      // This matches the exact version string, not the parsed version.
      return set.contains(this.versionString);
   }

   protected boolean atMost(int build) {
      return this.version.micro <= build;
   }

   protected boolean atLeast(int build) {
      return this.version.micro >= build;
   }

   protected boolean isAtMost(Version v) {
      // The whole versions are compared; a result of 0 or less means this version is at or below
      // v.
      return ObjectUtils.compare(this.version, v) <= 0;
   }

   protected boolean isAtLeast(Version v) {
      return ObjectUtils.compare(this.version, v) >= 0;
   }

   public boolean isHud() {
      return this.hudEnabled;
   }

   public boolean isMobile() {
      return this.mobile;
   }

   public boolean isWebClient() {
      return false;
   }

   private void setVersion(String version) {
      // An empty version resets to the default string rather than keeping the old one.
      if (Strings.isEmpty(version)) {
         this.versionString = "3.0.1984";
      } else {
         this.versionString = version;
      }

      // The string and the parsed form are updated together, so hasVersionIn and the build checks
      // agree.
      this.version = Version.parse(this.versionString);
   }

   public String describe(ServerId server) {
      return server.toString();
   }

   public final boolean supportsBuild2123() {
      // Mobile clients pass whatever their build; desktop clients need micro 2123 or higher.
      return this.isMobile()?true:this.atLeast(2123);
   }

   public boolean supportsDesktopBuild2883() {
      return !this.isMobile() && this.atLeast(2883);
   }

   public boolean supportsBuild2825() {
      return this.isMobile()?true:this.atLeast(2825);
   }

   public void setListener(Address listener) {
      this.listener = listener;
   }

   public ServerId getOwner() {
      return this.owner;
   }

   public ServerId getServerName() {
      return this.owner;
   }

   public boolean isClient() {
      return true;
   }

   public boolean isServer() {
      return false;
   }

   public boolean supportsBuild2141() {
      return this.isMobile()?true:this.atLeast(2141);
   }

   public void readElement(Element element) {
      element.declare(this);
      // Either attribute turns HUD on; hud-version is read only in this branch.
      if (element.getAttribute("hud") != null || element.getAttribute("xmlns:h") != null) {
         this.setHudEnabled(true);
         this.setVersion(element.getAttribute("hud-version"));
      }

      // hudMobile turns HUD on without reading hud-version, so the previously set version stays.
      if (element.getAttribute("hudMobile") != null) {
         this.setHudEnabled(true);
         this.mobile = true;
      }

      // The flag is stored as sent; isCompressionEnabled adds the build or mobile requirement.
      this.setCompressed(element.getBooleanAttribute("hud-compression"));
   }

   protected void setHudEnabled(boolean enabled) {
      this.hudEnabled = enabled;
   }

   public void applySession(ServerSession session) {
      // This goes through setVersion, so an empty session version resets to the default.
      this.setVersion(session.version);
   }

   public void detectHud(Element element) {
      try {
         // Any throwable from the lookup leaves HUD disabled, not only a missing child.
         this.setHudEnabled(element.findChild(HUD_NAMESPACE) != null);
      } catch (Throwable e) {
         this.setHudEnabled(false);
      }

   }

   public void setHud(boolean hud) {
      this.setHudEnabled(hud);
   }

   public void onWrite(LogicalTimestamp t) {
      this.lastWrite = t.getTimeMillis();
   }

   public void onRead(LogicalTimestamp t) {
      this.lastRead = t.getTimeMillis();
   }

   public long getLastWrite() {
      return this.lastWrite;
   }

   public long getLastRead() {
      return this.lastRead;
   }

   public boolean supportsDesktopBuild2165() {
      return !this.isMobile() && this.atLeast(2165);
   }

   public boolean isAnonymous() {
      return false;
   }

   public final boolean isCompressionEnabled() {
      // For example, with compression requested, a desktop build of 2100 gives false and 2177
      // gives true; a mobile client gives true.
      return this.compressed && (this.isMobile() || this.atLeast(2177));
   }

   private void setCompressed(boolean compressed) {
      this.compressed = compressed;
   }

   public boolean supportsBuild2174() {
      return this.isMobile()?true:this.atLeast(2174);
   }

   public boolean supportsBuild2272() {
      return this.isMobile()?true:this.atLeast(2272);
   }

   public boolean isAtMostBuild2870() {
      return this.atMost(2870);
   }

   public boolean isAtMostBuild2929() {
      return this.atMost(2929);
   }

   public boolean supportsBuild2928() {
      // Unlike the other supportsBuild checks, mobile clients get no exemption here.
      return this.atLeast(2928);
   }
}
