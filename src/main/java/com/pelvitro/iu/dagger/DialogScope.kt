/*
 * Custom Dagger scope, retained at runtime; scoped bindings get one instance per annotated
 * component.
 */
package com.pelvitro.iu.dagger

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class DialogScope
