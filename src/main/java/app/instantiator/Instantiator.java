package app.instantiator;

/**
 * Creates instances of one class; InstantiatorFactory hands one out per class.
 */
public interface Instantiator<T> {
    T newInstance();
}
