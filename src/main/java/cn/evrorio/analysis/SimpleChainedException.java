/*
 * ChainedException subtype built from a message alone, with no cause.
 */
package cn.evrorio.analysis;

public class SimpleChainedException extends ChainedException {
    public SimpleChainedException(String message) {
        super(message);
    }
}
