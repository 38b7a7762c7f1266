/*
 * Abstract transaction bound to a non-null owner. Subclasses supply the prepare, commit and
 * rollback steps and the state and status queries. getType returns the shared variant type built
 * with 94.
 */
package server;

public abstract class AbstractTransaction extends TransactionBase {
   public static final VariantType TYPE = new VariantType(94);
   protected final TransactionOwner owner;

   public AbstractTransaction(TransactionOwner owner) {
      // This check runs only when assertions are enabled.
      assert owner != null;

      this.owner = owner;
   }

   public abstract Value getState();

   public abstract PluginState createChild();

   public VariantType getType() {
      return TYPE;
   }

   public abstract Value isCommitted();

   public abstract Value isRolledBack();

   public abstract boolean prepare(TransactionContext context);

   public abstract void rollback();

   public abstract boolean commit(TransactionContext context);
}
