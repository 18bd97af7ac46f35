/*
 * Holds a fixed table of interface strings in seven languages and one app-wide choice of which
 * column to read. The static initializer fills a HashMap through r, keyed by string id, with each
 * value a seven-element array whose positions follow LANGS. set stores an index that indexOf
 * resolves. t, f and dayName then read that column of the table, and return the key itself when no
 * row exists. rtl and useBundledFont derive layout direction and font choice from the same index,
 * so they change whenever set runs.
 */
package com.dorlevex.mylesson;

import java.util.HashMap;
import java.util.Set;

/**
 * مترجم التطبيق: 7 لغات (عربي، إنجليزي، فرنسي، ألماني، ياباني، صيني، روسي).
 */
public final class L {

    /**
     * Array order fixes the column order everywhere: the parameter order of r, positions in each
     * row, the indices indexOf returns, and the numeric checks in rtl and useBundledFont all
     * assume ar=0, en=1, fr=2, de=3, ja=4, zh=5, ru=6. Adding a language means widening r and
     * every row to match.
     */
    public static final String[] LANGS = {"ar", "en", "fr", "de", "ja", "zh", "ru"};
    /**
     * Parallel to LANGS, so LANG_NAMES[i] labels LANGS[i]. Each name is written in its own script,
     * so a picker shows the same labels whatever the current language is.
     */
    public static final String[] LANG_NAMES = {"العربية", "English", "Français", "Deutsch", "日本語", "中文", "Русский"};

    /**
     * Only set writes this, always with a value from indexOf, so it stays within 0..6 and
     * row[currentIndex] in t stays in bounds. It is a single static shared by every caller and
     * starts at 0 (Arabic) until set is called.
     */
    private static int currentIndex = 0;

    /**
     * The private constructor blocks instantiation; all state and behaviour are static.
     */
    private L() {}

    /**
     * Unknown or null codes fall back to Arabic through indexOf instead of throwing, so set("es")
     * selects index 0. Strings fetched earlier with t are not updated, so callers must look them
     * up again after switching.
     */
    public static void set(String lang) { currentIndex = indexOf(lang); }

    /**
     * Index into LANGS and into every translation row, always between 0 and 6.
     */
    public static int index() { return currentIndex; }

    /**
     * Returns the resolved code, not the argument given to set: after set("xx") this returns "ar".
     */
    public static String code() { return LANGS[currentIndex]; }

    /** هل الواجهة باليمين لليسار (العربي بس). */
    public static boolean rtl() { return currentIndex == 0; }

    /** النص باللغة الحالية، أو المفتاح نفسه لو مش موجود في الجدول. */
    public static String t(String key) {
        // HashMap.get returns null for a key with no row, which the next line handles.
        String[] row = translations.get(key);
        // A missing key is shown as itself, for example t("foo") returns "foo", so a gap in the
        // table appears as visible raw text and does not raise an exception.
        if (row == null) return key;
        // Every row built by r has exactly seven entries, so any valid currentIndex has a string
        // here.
        return row[currentIndex];
    }

    /**
     * t supplies the pattern in the current language and String.format fills its %s slots in
     * argument order. For example, with English selected, f("hm", 2, 15) gives "2h 15m", and with
     * Japanese it gives "2時間15分".
     */
    public static String f(String key, Object... args) {
        // When the key is missing, the key text becomes the pattern; a pattern with no % returns
        // unchanged and ignores args. String.format ignores extra arguments but throws
        // MissingFormatArgumentException when a pattern has more %s than arguments given.
        return String.format(t(key), args);
    }

    /**
     * Tells an absent key apart from a row whose text happens to equal its key, which the fallback
     * in t cannot do.
     */
    public static boolean has(String key) { return translations.containsKey(key); }

    /**
     * keySet is a view backed by the map, with unspecified iteration order, so callers should not
     * rely on the order in which rows were added.
     */
    public static Set<String> keys() { return translations.keySet(); }
    /**
     * Returns the stored row in LANGS column order, or null for an unknown key; it is the same
     * array t reads from.
     */
    public static String[] valuesOf(String key) { return translations.get(key); }
    /** رقم اللغة في LANGS، ولو مش موجودة بيرجع 0 (العربي). */
    public static int indexOf(String lang) {
        // Linear scan over the seven codes. The call is made on the constant element, so a null
        // argument only fails each comparison and never throws.
        for (int i = 0; i < LANGS.length; i++) {
            // Returns on the first match; codes are lowercase, and equals is case-sensitive, so
            // "EN" does not match.
            if (LANGS[i].equals(lang)) return i;
        }
        // The fallback for any unmatched code is Arabic, the same language currentIndex starts
        // with.
        return 0;
    }

    /** اسم اليوم (أول القائمة = السبت). */
    public static String dayName(int day) {
        // Builds the keys "d1".."d7"; for example, dayName(3) looks up "d3", which is "Monday" in
        // English. Numbers outside 1..7 have no row, so t returns the built key, such as "d0".
        return t("d" + day);
    }

    /** أول أربع لغات (عربي، إنجليزي، فرنسي، ألماني) بتستخدم الخط المرفق مع التطبيق. */
    public static boolean useBundledFont() {
        // Same as currentIndex < 4: ar, en, fr and de return true, while ja, zh and ru (indices
        // 4..6) return false.
        return currentIndex == 0 || currentIndex == 1 || currentIndex == 2 || currentIndex == 3;
    }

    // ============ جدول الترجمة: [عربي, إنجليزي, فرنسي, ألماني, ياباني, صيني, روسي] ============
    private static final HashMap<String, String[]> translations = new HashMap<>();
    static {
        // ===== عناصر عامة =====
        r("app_name", "My Lesson - حصتي", "My Lesson - حصتي", "My Lesson - حصتي", "My Lesson - حصتي", "My Lesson - حصتي", "My Lesson - حصتي", "My Lesson - حصتي");
        r("tagline", "نظّم حصصك بسهولة", "Organize your lessons with ease", "Organisez vos cours facilement", "Organisiere deinen Unterricht einfach", "レッスンを簡単に整理", "轻松管理你的课程", "Управляйте занятиями легко");
        // All seven columns hold identical text, so this string stays the same whatever language
        // is set.
        r("signature", "من تصميم سامي ناصر", "من تصميم سامي ناصر", "من تصميم سامي ناصر", "من تصميم سامي ناصر", "من تصميم سامي ناصر", "من تصميم سامي ناصر", "من تصميم سامي ناصر");
        r("ok", "موافق", "OK", "OK", "OK", "OK", "确定", "ОК");
        r("cancel", "إلغاء", "Cancel", "Annuler", "Abbrechen", "キャンセル", "取消", "Отмена");
        r("save", "حفظ", "Save", "Enregistrer", "Speichern", "保存", "保存", "Сохранить");
        r("delete", "حذف", "Delete", "Supprimer", "Löschen", "削除", "删除", "Удалить");
        r("edit", "تعديل", "Edit", "Modifier", "Bearbeiten", "編集", "编辑", "Изменить");
        r("copy", "نسخ", "Duplicate", "Dupliquer", "Kopieren", "複製", "复制", "Копировать");
        r("done", "تم", "Done", "Terminé", "Fertig", "完了", "完成", "Готово");
        r("settings", "الإعدادات", "Settings", "Réglages", "Einstellungen", "設定", "设置", "Настройки");
        r("about", "عن التطبيق", "About", "À propos", "Über die App", "このアプリについて", "关于应用", "О приложении");
        r("week", "الجدول", "Week", "Semaine", "Woche", "週間", "周视图", "Неделя");
        r("home", "الرئيسية", "Home", "Accueil", "Start", "ホーム", "首页", "Главная");
        r("add", "إضافة", "Add", "Ajouter", "Hinzufügen", "追加", "添加", "Добавить");
        r("close", "إغلاق", "Close", "Fermer", "Schließen", "閉じる", "关闭", "Закрыть");
        r("back", "رجوع", "Back", "Retour", "Zurück", "戻る", "返回", "Назад");
        r("required", "مطلوب", "Required", "Requis", "Erforderlich", "必須", "必填", "Обязательно");

        // ===== شاشة الترحيب =====
        r("welcome_title", "أهلاً بك في حصتي", "Welcome to My Lesson", "Bienvenue dans My Lesson", "Willkommen bei My Lesson", "My Lesson へようこそ", "欢迎使用 My Lesson", "Добро пожаловать в My Lesson");
        r("welcome_sub", "بياناتك بتتسجل مرة واحدة بس، على الموبايل ده", "Your details are saved once, on this phone only", "Vos informations sont enregistrées une seule fois, sur ce téléphone", "Deine Daten werden einmalig nur auf diesem Gerät gespeichert", "入力内容はこの端末にのみ保存されます", "你的资料只保存在这台手机上", "Данные сохраняются только на этом телефоне");
        r("name", "الاسم", "Name", "Nom", "Name", "名前", "姓名", "Имя");
        r("phone", "رقم الموبايل", "Phone number", "Numéro de téléphone", "Telefonnummer", "電話番号", "手机号", "Номер телефона");
        r("role", "أنت", "I am", "Je suis", "Ich bin", "私は", "我是", "Я");
        r("teacher", "مدرس", "Teacher", "Enseignant", "Lehrer", "教師", "老师", "Учитель");
        r("student", "طالب جامعي", "University student", "Étudiant", "Student", "大学生", "大学生", "Студент");
        r("start", "ابدأ", "Start", "Commencer", "Starten", "はじめる", "开始", "Начать");
        r("err_name", "اكتب اسمك", "Enter your name", "Saisissez votre nom", "Gib deinen Namen ein", "名前を入力してください", "请输入姓名", "Введите имя");
        r("err_phone", "اكتب رقم موبايل صحيح", "Enter a valid phone number", "Saisissez un numéro valide", "Gib eine gültige Nummer ein", "有効な電話番号を入力してください", "请输入有效的手机号", "Введите корректный номер");

        // ===== البيت =====
        r("hello", "أهلاً، %s", "Hello, %s", "Bonjour, %s", "Hallo, %s", "こんにちは、%sさん", "你好，%s", "Здравствуйте, %s");
        r("next_lesson", "الحصة القادمة", "Next lesson", "Prochain cours", "Nächste Stunde", "次のレッスン", "下一节课", "Следующее занятие");
        r("no_upcoming", "مفيش حصص جاية", "No upcoming lessons", "Aucun cours à venir", "Keine kommenden Stunden", "予定されたレッスンはありません", "暂无课程", "Занятий не запланировано");
        // One %s slot; f("starts_in", "45 min") gives "in 45 min" in English and "через 45 min" in
        // Russian, with the argument inserted unchanged.
        r("starts_in", "باقي %s", "in %s", "dans %s", "in %s", "あと %s", "还有 %s", "через %s");
        r("now", "دلوقتي", "now", "maintenant", "jetzt", "今", "现在", "сейчас");
        r("today_lessons", "حصص النهاردة", "Today's lessons", "Cours du jour", "Heutige Stunden", "今日のレッスン", "今天的课程", "Занятия сегодня");
        r("no_lessons_today", "مفيش حصص النهاردة", "No lessons today", "Aucun cours aujourd'hui", "Heute keine Stunden", "今日はレッスンがありません", "今天没有课程", "Сегодня занятий нет");
        r("free_time", "وقت فراغ", "Free time", "Temps libre", "Freie Zeit", "空き時間", "空闲时间", "Свободное время");
        r("add_lesson", "إضافة حصة", "Add lesson", "Ajouter un cours", "Stunde hinzufügen", "レッスンを追加", "添加课程", "Добавить занятие");
        r("work_hours", "ساعات العمل", "Working hours", "Heures de travail", "Arbeitsstunden", "勤務時間", "工作时间", "Рабочие часы");
        r("breaks", "وقت الراحة", "Break time", "Temps de pause", "Pausenzeit", "休憩時間", "休息时间", "Время отдыха");
        r("lesson_word", "حصة", "lesson", "cours", "Stunde", "レッスン", "课程", "занятие");
        r("minutes", "دقيقة", "min", "min", "Min.", "分", "分钟", "мин");
        r("hours", "ساعة", "h", "h", "Std.", "時間", "小时", "ч");
        // Two %s slots, hours first and minutes second, in every column, so callers pass arguments
        // in that order for all languages.
        r("hm", "%s س %s د", "%sh %sm", "%sh %sm", "%sh %sm", "%s時間%s分", "%s小时%s分", "%s ч %s мин");

        // ===== تفاصيل الحصة =====
        r("new_lesson", "حصة جديدة", "New lesson", "Nouveau cours", "Neue Stunde", "新しいレッスン", "新课程", "Новое занятие");
        r("edit_lesson", "تعديل الحصة", "Edit lesson", "Modifier le cours", "Stunde bearbeiten", "レッスンを編集", "编辑课程", "Изменить занятие");
        r("subject", "المادة", "Subject", "Matière", "Fach", "科目", "科目", "Предмет");
        r("subject_hint", "مثال: رياضيات", "e.g. Mathematics", "ex. Mathématiques", "z. B. Mathematik", "例：数学", "例如：数学", "напр. Математика");
        r("stage", "المرحلة", "Stage", "Niveau", "Stufe", "学校段階", "阶段", "Ступень");
        r("grade", "الصف", "Grade", "Classe", "Klasse", "学年", "年级", "Класс");
        r("college", "الكلية", "College", "Faculté", "Fakultät", "学部", "学院", "Факультет");
        r("college_hint", "مثال: هندسة", "e.g. Engineering", "ex. Ingénierie", "z. B. Ingenieurwesen", "例：工学部", "例如：工程学院", "напр. Инженерия");
        r("year", "الفرقة", "Year", "Année", "Studienjahr", "学年", "年级", "Курс");
        r("day", "اليوم", "Day", "Jour", "Tag", "曜日", "星期", "День");
        r("from", "من", "From", "De", "Von", "開始", "从", "С");
        r("to", "إلى", "To", "À", "Bis", "終了", "到", "До");
        r("place", "المكان", "Place", "Lieu", "Ort", "場所", "地点", "Место");
        r("notes", "ملاحظات", "Notes", "Remarques", "Notizen", "メモ", "备注", "Заметки");
        r("notes_hint", "اختياري", "Optional", "Facultatif", "Optional", "任意", "选填", "Необязательно");
        r("place_center", "سنتر", "Center", "Centre", "Zentrum", "教室", "培训中心", "Центр");
        r("place_school", "مدرسة", "School", "École", "Schule", "学校", "学校", "Школа");
        r("place_home", "منزل", "Home", "Domicile", "Zuhause", "自宅", "家里", "Дом");
        r("place_online", "أونلاين", "Online", "En ligne", "Online", "オンライン", "线上", "Онлайн");
        r("repeat_weekly", "تتكرر أسبوعيًا", "Repeats weekly", "Chaque semaine", "Wöchentlich", "毎週繰り返す", "每周重复", "Каждую неделю");
        r("weekly_short", "أسبوعيًا", "Weekly", "Chaque semaine", "Wöchentlich", "毎週", "每周", "Каждую неделю");
        r("repeat_once", "مرة واحدة", "One time", "Une fois", "Einmalig", "1回のみ", "仅一次", "Один раз");
        r("date", "التاريخ", "Date", "Date", "Datum", "日付", "日期", "Дата");
        r("err_subject", "اكتب اسم المادة", "Enter the subject", "Saisissez la matière", "Gib das Fach ein", "科目を入力してください", "请输入科目", "Введите предмет");
        r("err_time", "وقت النهاية لازم يكون بعد البداية", "End time must be after the start", "L'heure de fin doit suivre le début", "Endzeit muss nach der Startzeit liegen", "終了時刻は開始より後にしてください", "结束时间必须晚于开始时间", "Время окончания должно быть позже начала");
        r("conflict_title", "تعارض في المواعيد", "Schedule conflict", "Conflit d'horaires", "Terminkonflikt", "時間の重複", "时间冲突", "Конфликт расписания");
        // Backslash-escaped quotes keep the double quotes inside the Java literals; the single %s
        // is filled through f with one argument.
        r("conflict_body", "الحصة دي بتتعارض مع \"%s\". تحب تحفظها برضه؟", "This lesson overlaps with \"%s\". Save anyway?", "Ce cours chevauche « %s ». Enregistrer quand même ?", "Diese Stunde überschneidet sich mit „%s“. Trotzdem speichern?", "このレッスンは「%s」と重なっています。保存しますか？", "该课程与“%s”时间冲突。仍要保存吗？", "Занятие пересекается с «%s». Всё равно сохранить?");
        r("save_anyway", "حفظ برضه", "Save anyway", "Enregistrer quand même", "Trotzdem speichern", "保存する", "仍然保存", "Всё равно сохранить");
        r("deleted", "تم الحذف", "Deleted", "Supprimé", "Gelöscht", "削除しました", "已删除", "Удалено");
        r("copied", "تم النسخ", "Duplicated", "Dupliqué", "Kopiert", "複製しました", "已复制", "Скопировано");
        r("saved", "تم الحفظ", "Saved", "Enregistré", "Gespeichert", "保存しました", "已保存", "Сохранено");
        r("delete_confirm", "تحب تحذف الحصة دي؟", "Delete this lesson?", "Supprimer ce cours ?", "Diese Stunde löschen?", "このレッスンを削除しますか？", "删除这节课？", "Удалить это занятие?");
        r("pick_date", "اختار التاريخ", "Pick a date", "Choisir une date", "Datum wählen", "日付を選択", "选择日期", "Выберите дату");
        r("date_past", "التاريخ ده قديم", "That date is in the past", "Cette date est passée", "Dieses Datum liegt in der Vergangenheit", "過去の日付です", "该日期已过去", "Эта дата уже прошла");
        r("stage_primary", "ابتدائي", "Primary", "Primaire", "Grundschule", "小学校", "小学", "Начальная");
        r("stage_prep", "إعدادي", "Preparatory", "Préparatoire", "Mittelstufe", "中学校", "初中", "Средняя");
        r("stage_secondary", "ثانوي", "Secondary", "Secondaire", "Oberstufe", "高校", "高中", "Старшая");
        r("stage_college", "جامعي", "University", "Université", "Universität", "大学", "大学", "Университет");
        // The grade rows here each take one %s; f("grade_secondary", 2) gives "Grade 2 -
        // Secondary" in English and "高校2年" in Japanese.
        r("grade_primary", "الصف %s الابتدائي", "Grade %s - Primary", "Classe %s - Primaire", "Klasse %s - Grundschule", "小学%s年", "%s年级小学", "%s класс начальной");
        r("grade_prep", "الصف %s الإعدادي", "Grade %s - Preparatory", "Classe %s - Préparatoire", "Klasse %s - Mittelstufe", "中学%s年", "%s年级初中", "%s класс средней");
        r("grade_secondary", "الصف %s الثانوي", "Grade %s - Secondary", "Classe %s - Secondaire", "Klasse %s - Oberstufe", "高校%s年", "%s年级高中", "%s класс старшей");
        r("grade_college", "الفرقة %s", "Year %s", "Année %s", "Studienjahr %s", "%s年次", "%s年级", "%s курс");

        // ===== التنبيهات =====
        r("ch_alarm", "تنبيهات الحصص", "Lesson alarms", "Alarmes de cours", "Stunden-Alarme", "レッスンのアラーム", "课程提醒", "Будильники занятий");
        r("ch_pre", "تذكير قبل الحصة", "Lesson reminders", "Rappels de cours", "Erinnerungen", "事前リマインダー", "课前提醒", "Напоминания");
        r("notif_now_title", "لديك الآن حصة %s", "You have a lesson now - %s", "Vous avez un cours maintenant - %s", "Du hast jetzt eine Stunde - %s", "ただいま %s の時間です", "现在有课程：%s", "Сейчас у вас занятие: %s");
        // Two slots, count first and then the name, in the same order in every column:
        // f("notif_pre_title", 10, "Math") gives "In 10 minutes: Math".
        r("notif_pre_title", "بعد %s دقيقة: حصة %s", "In %s minutes: %s", "Dans %s minutes : %s", "In %s Minuten: %s", "%s 分後に %s", "%s 分钟后：%s", "Через %s мин: %s");
        // The same three-slot pattern, joined by middle dots, appears in every language, so only
        // the argument values change the output.
        r("notif_body", "%s · %s · %s", "%s · %s · %s", "%s · %s · %s", "%s · %s · %s", "%s · %s · %s", "%s · %s · %s", "%s · %s · %s");
        // The am and pm rows are plain markers with no format slots, meant for t rather than f.
        r("am", "ص", "AM", "AM", "AM", "午前", "上午", "AM");
        r("pm", "م", "PM", "PM", "PM", "午後", "下午", "PM");

        // ===== صلاحيات =====
        r("notif_perm_title", "صلاحية الإشعارات", "Notification permission", "Autorisation de notifications", "Benachrichtigungen", "通知の許可", "通知权限", "Разрешение на уведомления");
        r("notif_perm_body", "من غيرها التنبيهات مش هتظهر. افتح الإعدادات وفعّل الإشعارات للتطبيق.", "Without it, alarms will not appear. Open settings and allow notifications for this app.", "Sans elle, les alarmes n'apparaîtront pas. Ouvrez les réglages et autorisez les notifications.", "Ohne sie erscheinen keine Alarme. Öffne die Einstellungen und erlaube Benachrichtigungen.", "許可しないとアラームが表示されません。設定で通知を許可してください。", "没有它，提醒不会显示。请在设置中允许通知。", "Без него напоминания не появятся. Разрешите уведомления в настройках.");
        r("exact_perm_title", "المنبهات الدقيقة", "Exact alarms", "Alarmes exactes", "Exakte Alarme", "正確なアラーム", "精确闹钟", "Точные будильники");
        r("exact_perm_body", "التطبيق محتاج صلاحية \"المنبهات والتذكيرات\" عشان التنبيه ييجي في نفس الدقيقة، حتى لو الموبايل نايم.", "The app needs the Alarms & reminders permission so the alarm fires on the minute, even when the phone is idle.", "L'application a besoin de l'autorisation Alarmes et rappels pour déclencher à la minute, même en veille.", "Die App braucht die Berechtigung „Alarme und Erinnerungen“, damit der Alarm minutengenau auslöst, auch im Standby.", "アプリは「アラームとリマインダー」の許可が必要です。スリープ中でも正確に鳴ります。", "需要“闹钟和提醒”权限，手机休眠时也能准时提醒。", "Приложению нужно разрешение «Будильники и напоминания», чтобы срабатывать вовремя даже в спящем режиме.");
        r("battery_title", "تقييد البطارية", "Battery restrictions", "Restrictions de batterie", "Akku-Beschränkungen", "バッテリー制限", "电池限制", "Ограничения батареи");
        r("battery_body", "سامسونج بتوقف التطبيقات اللي مش بتستخدمها. من إعدادات الموبايل اختار Battery وخليها Unrestricted للتطبيق، وإلا التنبيه ممكن يتأخر أو ميجيش.", "Samsung stops apps you don't use. In the phone settings open Battery and set this app to Unrestricted, otherwise alarms may be delayed or missed.", "Samsung arrête les applis inutilisées. Dans les réglages du téléphone, mettez la batterie sur « Sans restriction » pour cette appli, sinon les alarmes peuvent être retardées.", "Samsung stoppt ungenutzte Apps. Setze in den Telefoneinstellungen den Akku auf „Nicht eingeschränkt“, sonst können Alarme verzögert kommen.", "Samsung は未使用のアプリを停止します。端末の設定でバッテリーを「制限なし」にしないと、アラームが遅れたり鳴らないことがあります。", "三星会限制不常用的应用。请在手机设置里把电池设为“不受限制”，否则提醒可能延迟或不来。", "Samsung останавливает неиспользуемые приложения. В настройках телефона поставьте «Без ограничений», иначе будильник может задержаться.");
        r("open_settings", "فتح الإعدادات", "Open settings", "Ouvrir les réglages", "Einstellungen öffnen", "設定を開く", "打开设置", "Открыть настройки");
        r("battery_item", "تقييد البطارية", "Battery restrictions", "Restrictions de batterie", "Akku-Beschränkungen", "バッテリー制限", "电池限制", "Ограничения батареи");
        r("exact_item", "صلاحية المنبهات الدقيقة", "Exact alarm permission", "Autorisation d'alarmes exactes", "Exakte Alarme erlauben", "正確なアラームの許可", "精确闹钟权限", "Разрешение точных будильников");
        r("notif_item", "صلاحية الإشعارات", "Notification permission", "Autorisation de notifications", "Benachrichtigungen erlauben", "通知の許可", "通知权限", "Разрешение уведомлений");
        r("perm_ok", "مفعّلة", "Enabled", "Activée", "Aktiviert", "有効", "已开启", "Включено");
        r("perm_missing", "محتاجة تفعيل", "Needs enabling", "À activer", "Muss aktiviert werden", "要設定", "需要开启", "Требуется включить");
        r("permissions", "الصلاحيات", "Permissions", "Autorisations", "Berechtigungen", "権限", "权限", "Разрешения");

        // ===== التشخيص =====
        r("diag", "التشخيص", "Diagnostics", "Diagnostic", "Diagnose", "診断", "诊断", "Диагностика");
        r("diag_alarms", "تنبيهات مسجّلة عند التطبيق", "Alarms set by the app", "Alarmes posées par l'application", "Von der App gesetzte Alarme", "アプリが設定したアラーム", "应用已设置的提醒", "Будильники, поставленные приложением");
        r("diag_next_system", "أقرب تنبيه عند الموبايل", "Next alarm on the phone", "Prochaine alarme du téléphone", "Nächster Alarm im Gerät", "端末の次のアラーム", "手机上的下一个提醒", "Ближайший будильник в телефоне");
        r("diag_next3", "التنبيهات الجاية", "Next three alarms", "Les trois prochaines alarmes", "Die nächsten drei Alarme", "次の3件のアラーム", "接下来三个提醒", "Следующие три будильника");
        r("diag_none", "مفيش", "None", "Aucun", "Keine", "なし", "无", "Нет");
        r("diag_test_notif", "إرسال إشعار تجريبي", "Send a test notification", "Envoyer une notification de test", "Testbenachrichtigung senden", "テスト通知を送る", "发送测试通知", "Отправить тестовое уведомление");
        r("diag_test_alarm", "تنبيه تجريبي بعد ١٠ ثواني", "Test alarm in 10 seconds", "Alarme de test dans 10 secondes", "Testalarm in 10 Sekunden", "10秒後にテストアラーム", "10 秒后测试提醒", "Тестовый будильник через 10 секунд");
        r("diag_rearm", "إعادة تسجيل كل التنبيهات", "Re-arm all alarms", "Reprogrammer toutes les alarmes", "Alle Alarme neu setzen", "すべてのアラームを再設定", "重新设置所有提醒", "Переставить все будильники");
        r("diag_error", "آخر خطأ", "Last error", "Dernière erreur", "Letzter Fehler", "最後のエラー", "最后一个错误", "Последняя ошибка");
        r("diag_type_pre", "تذكير", "Reminder", "Rappel", "Erinnerung", "リマインダー", "提前提醒", "Напоминание");
        r("diag_type_start", "بداية", "Start", "Début", "Beginn", "開始", "开始", "Начало");
        r("diag_sent", "اتبعت", "Sent", "Envoyée", "Gesendet", "送信しました", "已发送", "Отправлено");
        r("diag_armed", "اتسجل", "Scheduled", "Programmée", "Gesetzt", "設定しました", "已设置", "Установлен");
        r("test_lesson", "حصة تجريبية", "Test lesson", "Cours de test", "Teststunde", "テストレッスン", "测试课程", "Тестовое занятие");

        // ===== الجدول الأسبوعي =====
        r("week_title", "الجدول الأسبوعي", "Weekly schedule", "Emploi du temps", "Wochenplan", "週間スケジュール", "周课表", "Расписание на неделю");
        // Two slots, range start then range end; f("week_range", "1/3", "7/3") gives "1/3 to 7/3"
        // in English.
        r("week_range", "%s إلى %s", "%s to %s", "%s au %s", "%s bis %s", "%s 〜 %s", "%s 至 %s", "%s — %s");
        r("empty_day", "لا حصص", "No lessons", "Aucun cours", "Keine Stunden", "レッスンなし", "没有课程", "Нет занятий");

        // ===== الإعدادات =====
        r("appearance", "المظهر", "Appearance", "Apparence", "Darstellung", "外観", "外观", "Оформление");
        r("theme", "الوضع", "Theme", "Thème", "Design", "テーマ", "主题", "Тема");
        r("theme_light", "نهاري", "Light", "Clair", "Hell", "ライト", "浅色", "Светлая");
        r("theme_dark", "ليلي", "Dark", "Sombre", "Dunkel", "ダーク", "深色", "Тёмная");
        r("theme_system", "حسب الجهاز", "System", "Système", "System", "システム", "跟随系统", "Как в системе");
        r("language", "اللغة", "Language", "Langue", "Sprache", "言語", "语言", "Язык");
        r("sound", "صوت التنبيه", "Alarm sound", "Son de l'alarme", "Alarmton", "アラーム音", "提醒声音", "Звук будильника");
        r("vibration", "الاهتزاز", "Vibration", "Vibration", "Vibration", "振動", "振动", "Вибрация");
        r("remind_before", "التذكير قبل الميعاد", "Remind me before", "Rappel avant", "Erinnern vor", "事前に通知", "提前提醒", "Напомнить за");
        r("no_reminder", "بدون", "None", "Aucun", "Keine", "なし", "不提醒", "Без напоминания");
        // One slot for the number: f("min_short", 15) gives "15 min" in English and "15 分钟" in
        // Chinese.
        r("min_short", "%s دقيقة", "%s min", "%s min", "%s Min.", "%s 分", "%s 分钟", "%s мин");
        r("font_size", "حجم الخط", "Font size", "Taille du texte", "Schriftgröße", "文字サイズ", "字号", "Размер шрифта");
        r("font_small", "صغير", "Small", "Petit", "Klein", "小", "小", "Мелкий");
        r("font_medium", "متوسط", "Medium", "Moyen", "Mittel", "中", "中", "Средний");
        r("font_large", "كبير", "Large", "Grand", "Groß", "大", "大", "Крупный");
        r("profile", "البيانات الشخصية", "Personal details", "Informations personnelles", "Persönliche Daten", "プロフィール", "个人资料", "Личные данные");
        r("backup", "نسخة احتياطية", "Backup", "Sauvegarde", "Sicherung", "バックアップ", "备份", "Резервная копия");
        r("restore", "استعادة", "Restore", "Restaurer", "Wiederherstellen", "復元", "恢复", "Восстановить");
        r("clear_data", "مسح البيانات", "Clear data", "Effacer les données", "Daten löschen", "データを消去", "清除数据", "Очистить данные");
        r("clear_confirm", "ده هيمسح كل الحصص وبياناتك من الموبايل. متأكد؟", "This deletes all lessons and your data from the phone. Are you sure?", "Cela supprime tous les cours et vos données du téléphone. Confirmer ?", "Dies löscht alle Stunden und deine Daten vom Telefon. Sicher?", "すべてのレッスンとデータを端末から削除します。よろしいですか？", "这会删除手机上的所有课程和数据。确定吗？", "Это удалит все занятия и данные с телефона. Продолжить?");
        r("backup_ok", "تم حفظ النسخة الاحتياطية", "Backup saved", "Sauvegarde enregistrée", "Sicherung gespeichert", "バックアップを保存しました", "备份已保存", "Копия сохранена");
        r("backup_fail", "مقدرتش أحفظ النسخة", "Could not save the backup", "Impossible d'enregistrer la sauvegarde", "Sicherung fehlgeschlagen", "バックアップを保存できませんでした", "备份保存失败", "Не удалось сохранить копию");
        r("restore_ok", "تمت الاستعادة", "Restored", "Restauration terminée", "Wiederhergestellt", "復元しました", "已恢复", "Восстановлено");
        r("restore_fail", "الملف مش سليم", "The file is not valid", "Fichier invalide", "Ungültige Datei", "ファイルが正しくありません", "文件无效", "Файл повреждён");
        r("restore_confirm", "الاستعادة هتستبدل كل الحصص الحالية. نكمل؟", "Restoring replaces all current lessons. Continue?", "La restauration remplace tous les cours actuels. Continuer ?", "Wiederherstellen ersetzt alle aktuellen Stunden. Weiter?", "復元すると現在のレッスンはすべて置き換わります。続けますか？", "恢复会替换当前所有课程。继续吗？", "Восстановление заменит все текущие занятия. Продолжить?");
        r("profile_saved", "تم حفظ البيانات", "Details saved", "Informations enregistrées", "Daten gespeichert", "保存しました", "资料已保存", "Данные сохранены");

        // ===== عن التطبيق =====
        r("about_title", "عن التطبيق", "About", "À propos", "Über die App", "このアプリについて", "关于应用", "О приложении");
        r("about_body", "تطبيق حصتي بينظّم جدول المدرسين وطلبة الكليات، ويفكّرك بمواعيدك، ويعمل بدون إنترنت. كل البيانات محفوظة على الموبايل.", "My Lesson organizes schedules for teachers and university students, reminds you of your lessons, and works offline. All data stays on the phone.", "My Lesson organise les emplois du temps des enseignants et des étudiants, vous rappelle vos cours et fonctionne hors ligne. Toutes les données restent sur le téléphone.", "My Lesson organisiert Stundenpläne für Lehrkräfte und Studierende, erinnert an Termine und funktioniert offline. Alle Daten bleiben auf dem Telefon.", "My Lesson は教師と大学生の時間割を整理し、予定を知らせ、オフラインで動作します。データはすべて端末内に保存されます。", "My Lesson 帮老师和大学生整理课表、提醒上课，并且离线可用。所有数据都保存在手机上。", "My Lesson помогает учителям и студентам вести расписание, напоминает о занятиях и работает без интернета. Все данные хранятся на телефоне.");
        r("made_by", "من تصميم", "Designed by", "Conçu par", "Gestaltet von", "デザイン", "设计", "Дизайн");
        // One slot for the version text, placed before it in Japanese and after the label in the
        // other languages.
        r("version", "الإصدار %s", "Version %s", "Version %s", "Version %s", "バージョン %s", "版本 %s", "Версия %s");
        r("all_data_local", "بياناتك على الموبايل بس", "Your data stays on this phone", "Vos données restent sur ce téléphone", "Deine Daten bleiben auf diesem Gerät", "データはこの端末内だけに保存されます", "数据只保存在这台手机上", "Данные хранятся только на этом телефоне");

        // ===== أسماء الأيام (السبت أول) =====
        r("d1", "السبت", "Saturday", "samedi", "Samstag", "土曜日", "周六", "Суббота");
        // Day rows run d1 = Saturday through d7 = Friday, so dayName numbers start the week on
        // Saturday, and no rows exist outside 1..7.
        r("d2", "الأحد", "Sunday", "dimanche", "Sonntag", "日曜日", "周日", "Воскресенье");
        r("d3", "الاثنين", "Monday", "lundi", "Montag", "月曜日", "周一", "Понедельник");
        r("d4", "الثلاثاء", "Tuesday", "mardi", "Dienstag", "火曜日", "周二", "Вторник");
        r("d5", "الأربعاء", "Wednesday", "mercredi", "Mittwoch", "水曜日", "周三", "Среда");
        r("d6", "الخميس", "Thursday", "jeudi", "Donnerstag", "木曜日", "周四", "Четверг");
        r("d7", "الجمعة", "Friday", "vendredi", "Freitag", "金曜日", "周五", "Пятница");
    }

    /**
     * Parameter order must match LANGS because the array is stored positionally. HashMap.put
     * replaces any earlier row with the same key, so a repeated key keeps only the row added last.
     */
    private static void r(String key, String ar, String en, String fr, String de, String ja, String zh, String ru) {
        // The row length always equals LANGS.length, which lets t index any row with currentIndex
        // without a bounds check.
        translations.put(key, new String[]{ar, en, fr, de, ja, zh, ru});
    }
}
