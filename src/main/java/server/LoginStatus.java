/*
 * Enumerates login outcomes, each carrying a string id equal to its constant name, which both id
 * and getCode return. fromId builds an id-to-constant map on first use and maps any id not in it,
 * including null, to unknown.
 */
package server;

import java.util.HashMap;
import java.util.Map;

public enum LoginStatus {
    ok("ok"), 
    unknown("unknown"),
    wrongCreadentials("wrongCreadentials"), 
    wrongLogin("wrongLogin"), 
    wrongServer("wrongServer"),
    serverBusy("serverBusy"), 
    anotherInstance("anotherInstance"),
    oldClient("oldClient"),
    redirect("redirect");
    
    private final String id;
    
    private static Map idIndex;
    
    private LoginStatus( final String id ){
        this.id = id;
    }
    
    public String id(){
        return this.id;
    }
    
    public String getCode(){
        return this.id;
    }
    
    /**
     * Looks up a status by its id; unknown ids map to {@code unknown}. */
    public static LoginStatus fromId( final String id ){
        if( idIndex == null ){
            idIndex = new HashMap();
            final LoginStatus[] statuses = values();
            for( int i = 0; i < statuses.length; i++ ){
                idIndex.put( statuses[i].id(), statuses[i] );
            }
        }
        final LoginStatus status = (LoginStatus)idIndex.get( id );
        // Example: fromId("redirect") returns redirect, fromId("x") returns unknown.
        return status == null? unknown: status;
    }
}
