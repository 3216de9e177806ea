package com.pelvitro.iu.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope for dependencies that live as long as a single fragment.
 */
@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface FragmentScope {
}
