/*
 * When accepted, tells the request element it was released and returns true; the owner is stored
 * but not read here.
 */
package server;

class ReleaseRequestOperator extends Operator {

    final PathElement request;

    final ModelRemoveOp owner;

    ReleaseRequestOperator(ModelRemoveOp owner, PathElement request) {
        super();
        this.owner = owner;
        this.request = request;
    }

    public boolean accept(ScriptEnvironment transaction) {
        request.onReleased();
        return true;
    }

}
