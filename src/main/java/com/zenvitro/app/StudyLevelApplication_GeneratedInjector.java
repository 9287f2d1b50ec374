/*
 * Declares the method through which the singleton component injects StudyLevelApplication.
 */
package com.zenvitro.app;

public interface StudyLevelApplication_GeneratedInjector {
  void injectStudyLevelApplication(StudyLevelApplication studyLevelApplication);
}
