/*
 * Returns values whose underlying object is a Codec unchanged and maps every other value through
 * TypeMapper.mapType.
 */
package server;

public class VariantTransformer extends UnaryOperator
{

    @Override
    public Value apply( final Value value ) {
        if( value.getSelf() instanceof Codec )
            return value;
        
        return TypeMapper.mapType( value );
    }

    @Override
    public String getName() {
        return "variant:transformer";
    }
    
}
