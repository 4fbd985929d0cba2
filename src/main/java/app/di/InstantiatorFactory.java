/*
 * Factory contract that yields an Instantiator for a given target class.
 */
package app.di;

import app.instantiator.Instantiator;

public interface InstantiatorFactory {

    public abstract <T> Instantiator<T> newInstantiatorOf(Class<T> targetClass);
}
