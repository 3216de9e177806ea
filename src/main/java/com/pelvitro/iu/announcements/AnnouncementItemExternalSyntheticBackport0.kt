package com.pelvitro.iu.announcements

/**
 * Declares no members, so it carries no state or behavior.
 */
class AnnouncementItemExternalSyntheticBackport0 {
}
