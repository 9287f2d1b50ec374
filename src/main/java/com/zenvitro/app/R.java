package com.zenvitro.app;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_launcher = 0x7f060007;

    private drawable() {
    }
  }

  public static final class plurals {
    public static int activities_count = 0x7f0a0000;

    public static int bncc_skills_count = 0x7f0a0001;

    public static int knowledge_to_review = 0x7f0a0002;

    public static int minutes_count = 0x7f0a0003;

    public static int today_progress = 0x7f0a0004;

    public static int week_completed = 0x7f0a0005;

    private plurals() {
    }
  }

  public static final class string {
    public static int active_minutes = 0x7f0b0000;

    public static int app_name = 0x7f0b0002;

    public static int auth_error = 0x7f0b0003;

    public static int auth_validation_error = 0x7f0b0004;

    public static int back_to_plan = 0x7f0b0005;

    public static int bncc_catalog_available = 0x7f0b0006;

    public static int bncc_catalog_skill = 0x7f0b0007;

    public static int cancel = 0x7f0b000f;

    public static int check_answer = 0x7f0b0010;

    public static int complete_lesson_explanation = 0x7f0b0013;

    public static int complete_this_lesson = 0x7f0b0014;

    public static int confirm_student_name = 0x7f0b0015;

    public static int content_description_back = 0x7f0b0016;

    public static int content_description_logout = 0x7f0b0017;

    public static int continue_diagnostic = 0x7f0b0018;

    public static int continue_lesson = 0x7f0b0019;

    public static int correct_answer = 0x7f0b001a;

    public static int create_student = 0x7f0b001b;

    public static int dashboard_greeting = 0x7f0b001c;

    public static int delete_student = 0x7f0b001f;

    public static int delete_student_error = 0x7f0b0020;

    public static int delete_student_explanation = 0x7f0b0021;

    public static int delete_student_title = 0x7f0b0022;

    public static int deleting = 0x7f0b0023;

    public static int demo_content_notice = 0x7f0b0024;

    public static int diagnostic_and_learning_available = 0x7f0b0025;

    public static int diagnostic_completed = 0x7f0b0026;

    public static int diagnostic_completed_on = 0x7f0b0027;

    public static int diagnostic_in_progress = 0x7f0b0028;

    public static int diagnostic_in_progress_explanation = 0x7f0b0029;

    public static int diagnostic_result = 0x7f0b002a;

    public static int diagnostic_title = 0x7f0b002b;

    public static int do_diagnostic = 0x7f0b002c;

    public static int email = 0x7f0b002e;

    public static int estimated_level = 0x7f0b002f;

    public static int exercise_progress = 0x7f0b0030;

    public static int finish_diagnostic = 0x7f0b0031;

    public static int finish_lesson = 0x7f0b0032;

    public static int free_access_notice = 0x7f0b0033;

    public static int generic_error = 0x7f0b0034;

    public static int grade = 0x7f0b0035;

    public static int guardian_name = 0x7f0b0036;

    public static int hide_transcript = 0x7f0b0037;

    public static int high_school_scope_notice = 0x7f0b0038;

    public static int important_gaps = 0x7f0b0039;

    public static int incorrect_answer = 0x7f0b003b;

    public static int initial_diagnostic = 0x7f0b003d;

    public static int initial_diagnostic_explanation = 0x7f0b003e;

    public static int learning = 0x7f0b003f;

    public static int lesson = 0x7f0b0040;

    public static int lesson_completed = 0x7f0b0041;

    public static int lesson_materials = 0x7f0b0042;

    public static int listen_podcast = 0x7f0b0043;

    public static int locked = 0x7f0b0044;

    public static int login_action = 0x7f0b0045;

    public static int login_title = 0x7f0b0046;

    public static int mark_completed = 0x7f0b0080;

    public static int mastered = 0x7f0b0081;

    public static int mastery_after_attempt = 0x7f0b0082;

    public static int mastery_updated = 0x7f0b0083;

    public static int my_dashboard = 0x7f0b0084;

    public static int needs_review = 0x7f0b0086;

    public static int next = 0x7f0b0087;

    public static int no_activity_planned = 0x7f0b0088;

    public static int no_plan = 0x7f0b0089;

    public static int no_students = 0x7f0b008a;

    public static int not_started = 0x7f0b008c;

    public static int notebook_photo_required = 0x7f0b008d;

    public static int notebook_score = 0x7f0b008e;

    public static int notebook_time = 0x7f0b008f;

    public static int notebook_upload_error = 0x7f0b0090;

    public static int official_exam_question = 0x7f0b0091;

    public static int offline_data = 0x7f0b0092;

    public static int open_lesson = 0x7f0b0093;

    public static int open_material = 0x7f0b0094;

    public static int open_official_exam = 0x7f0b0095;

    public static int open_printable_pdf = 0x7f0b0096;

    public static int open_profile = 0x7f0b0097;

    public static int optional_enrollment = 0x7f0b0098;

    public static int overall_mastery = 0x7f0b0099;

    public static int password = 0x7f0b009a;

    public static int percent_value = 0x7f0b009b;

    public static int plan_item_completed = 0x7f0b009c;

    public static int plan_item_in_progress = 0x7f0b009d;

    public static int plan_item_pending = 0x7f0b009e;

    public static int plan_summary = 0x7f0b009f;

    public static int practice = 0x7f0b00a0;

    public static int question_progress = 0x7f0b00a1;

    public static int redo_diagnostic = 0x7f0b00a4;

    public static int refresh_correction = 0x7f0b00a5;

    public static int refreshing = 0x7f0b00a6;

    public static int register_action = 0x7f0b00a7;

    public static int register_title = 0x7f0b00a8;

    public static int retry = 0x7f0b00a9;

    public static int review = 0x7f0b00aa;

    public static int save = 0x7f0b00ab;

    public static int saving = 0x7f0b00ac;

    public static int select_answer = 0x7f0b00ad;

    public static int select_notebook_photo = 0x7f0b00ae;

    public static int sending = 0x7f0b00b0;

    public static int show_transcript = 0x7f0b00b1;

    public static int slogan = 0x7f0b00b2;

    public static int start_diagnostic = 0x7f0b00b3;

    public static int student_name = 0x7f0b00b8;

    public static int student_validation_error = 0x7f0b00b9;

    public static int students_title = 0x7f0b00ba;

    public static int study_map = 0x7f0b00bb;

    public static int study_map_explanation = 0x7f0b00bc;

    public static int subjects_explanation = 0x7f0b00bd;

    public static int subjects_title = 0x7f0b00be;

    public static int supporting_phrase = 0x7f0b00bf;

    public static int switch_to_login = 0x7f0b00c1;

    public static int switch_to_register = 0x7f0b00c2;

    public static int teacher_feedback = 0x7f0b00c4;

    public static int today_plan = 0x7f0b00c6;

    public static int view_dashboard = 0x7f0b00c9;

    public static int view_study_map = 0x7f0b00ca;

    public static int watch_video = 0x7f0b00cb;

    public static int week_projection = 0x7f0b00cc;

    public static int week_record = 0x7f0b00cd;

    public static int week_title = 0x7f0b00ce;

    public static int week_today = 0x7f0b00cf;

    public static int your_study_level = 0x7f0b00d0;

    public static int your_subject_study_level = 0x7f0b00d1;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_StudyLevel = 0x7f0c000a;

    private style() {
    }
  }

  public static final class xml {
    public static int data_extraction_rules = 0x7f0e0000;

    public static int locales_config = 0x7f0e0001;

    private xml() {
    }
  }
}
