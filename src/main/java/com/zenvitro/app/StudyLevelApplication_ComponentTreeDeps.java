/*
 * Declares no members; the class body is empty and does nothing.
 */
package com.zenvitro.app;

public final class StudyLevelApplication_ComponentTreeDeps {
}
