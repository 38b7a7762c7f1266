/*
 * A Runnable that closes one NIO connection when run, so the close can be handed to anything that
 * runs Runnable tasks.
 */
package server;

class ResourceCloser implements Runnable {
    
    final AbstractNioConnection resource;
    
    ResourceCloser( final AbstractNioConnection resource ) {
        this.resource = resource;
    }
    
    @Override
    public void run() {
        this.closeResource();
    }
    
    private void closeResource() {
        this.resource.close();
    }
}
