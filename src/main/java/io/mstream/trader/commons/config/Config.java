/*
 * Guice binding annotation that tells one binding apart from unannotated bindings of the same
 * type, and is readable at runtime by the injector.
 */
package io.mstream.trader.commons.config;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Config {
}
