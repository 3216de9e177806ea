package com.pelvitro.iu.dagger;

import javax.inject.Qualifier;

/**
 * Qualifier for application-level bindings.
 */
@Qualifier
public @interface ForApplication {
}
