/*
 * Guice binding annotation, retained at runtime, that qualifies a field, parameter or provider
 * method so it receives its own binding of a shared type.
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
public @interface ConnectionString {
}
