package com.pelvitro.iu.dagger;

import javax.inject.Qualifier;

/**
 * Qualifier for activity-level bindings.
 */
@Qualifier
public @interface ForActivity {
}
