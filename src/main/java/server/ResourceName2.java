package server;

public @interface ResourceName2 {
    String value();
}
