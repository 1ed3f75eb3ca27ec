/*
 * Adds nothing to BaseObserver; subclasses still supply onSuccess and onFail.
 */
package com.rallalio.mylibrary.net.observer;

public abstract class MyObserver<T> extends BaseObserver<T> {
}
