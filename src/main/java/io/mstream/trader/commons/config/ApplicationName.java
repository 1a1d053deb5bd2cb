/*
 * Guice binding annotation: it is kept at runtime so the injector can read it, and it separates
 * one binding from others of the same type on fields, parameters and methods.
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
public @interface ApplicationName {
}
