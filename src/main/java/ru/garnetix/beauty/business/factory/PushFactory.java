/*
 * Classifies incoming push payloads by their "t" type string and builds the matching Push subclass
 * together with a numeric code. CODES maps type strings to codes. createPush tests the type
 * against the is* predicates in a fixed order and passes along the code looked up for it. The
 * static helpers let callers classify a type string or a code without building a push.
 */
package ru.garnetix.beauty.business.factory;

import java.util.HashMap;

import ru.garnetix.beauty.business.firebase.message.DialogPush;
import ru.garnetix.beauty.business.firebase.message.EntryPush;
import ru.garnetix.beauty.business.firebase.message.MessagePush;
import ru.garnetix.beauty.business.firebase.message.OnlinePush;
import ru.garnetix.beauty.business.firebase.message.Push;
import ru.garnetix.beauty.business.firebase.message.ReadMessagePush;
import ru.garnetix.beauty.business.firebase.message.RemoveMessagePush;
import ru.garnetix.beauty.business.firebase.message.ReviewPush;
import ru.garnetix.beauty.business.firebase.message.SchedulePush;
import ru.garnetix.beauty.business.firebase.message.WritingPush;
import ru.garnetix.beauty.business.common.utils.json.JSON;

public class PushFactory {

    public final static int SCHEDULE_CODE = 9865;
    public final static int CREATE_ENTRY = 6084;
    public final static int EDIT_ENTRY = 3126;
    public final static int DELETE_ENTRY = 2321;

    /**
     * "scd" and "scu" share SCHEDULE_CODE, so a code does not identify a single type string. The
     * map is filled once by an anonymous HashMap subclass initializer.
     */
    private final static HashMap<String, Integer> CODES = new HashMap<String, Integer>(){{
        put("dr", DELETE_ENTRY);
        put("ir", CREATE_ENTRY);
        put("ur", EDIT_ENTRY);
        put("msg_remove", 1212);
        put("msg_read", 131);
        put("writing", 1123);
        put("scd", SCHEDULE_CODE);
        put("scu", SCHEDULE_CODE);
        put("msg", 888);
        put("rvn", 223);
        put("n", 2134);
    }};


    /**
     * The first matching predicate wins, and a type that matches none gives null. The dialog
     * branch also requires CODES to contain the type; otherwise evaluation goes on to the later
     * checks.
     */
    public Push createPush(JSON obj) {
        String type = obj.getString("t");
        return
                isWriting(type) ? new WritingPush(obj, CODES.get(type)) :
                isMessage(type) ? new MessagePush(obj, CODES.get(type)) :
                isRemoveMessage(type) ? new RemoveMessagePush(obj, CODES.get(type)) :
                (isDialog(type) && CODES.get(type) != null) ? new DialogPush(obj, CODES.get(type)) :
                isReview(type) ? new ReviewPush(obj, CODES.get(type)) :
                isNotification(type) ? new OnlinePush(obj, CODES.get(type)) :
                isReadMessage(type) ? new ReadMessagePush(obj, CODES.get(type)) :
                isEntry(type) ? new EntryPush(obj, CODES.get(type)) :
                isSchedule(type) ? new SchedulePush(obj, CODES.get(type)) : null;
    }

    public static boolean isRemoveMessage(String type) {return type.equals("msg_remove");}

    public static boolean isReadMessage(String type) {return type.equals("msg_read");}

    public static boolean isNotification(String type) { return type.equals("n"); }

    public static boolean isDialog(String type) {return type.equals("dialog_create") || type.equals("dialog_exit") || type.equals("dialog_change"); }

    public static boolean isWriting(String type) {return type.equals("writing"); }

    public static boolean isSchedule(String type) {return type.equals("scu") || type.equals("scd");}

    public static boolean isEntry(String type){return type.equals("ir") || type.equals("dr") || type.equals("ur");}

    /**
     * True for review and entry types such as "rvn" or "ur", and false for chat, schedule and "n"
     * types.
     */
    public static boolean isNeedSnack(String type){return isReview(type) || isEntry(type);}

    public static boolean isMessage(String type){return type.equals("msg");}

    /**
     * Groups every message and dialog type. Schedule, entry, review and "n" types are not chat
     * pushes.
     */
    public static boolean isChatPush(String type){
        return isDialog(type) || isWriting(type) || isMessage(type) || isReadMessage(type) || isRemoveMessage(type);
    }

    public static boolean isReview(String type) {return type.equals("rvn");}

    /**
     * Scans the CODES values, so any code in the map matches: 888 and 9865 do, while 12 does not.
     * Each comparison unboxes the stored Integer.
     */
    public static boolean isPushCode(int code){
        for (String key : CODES.keySet()){
            if (code == CODES.get(key))
                return true;
        }
        return false;
    }

    /**
     * The code counterpart of isEntry: 6084, 3126 and 2321 match, which are the codes of "ir",
     * "ur" and "dr".
     */
    public static boolean isEntryPush(int code){
        return code == CREATE_ENTRY || code == EDIT_ENTRY || code == DELETE_ENTRY;
    }

    public static boolean isSchedulePush(int code){
        return code == SCHEDULE_CODE;
    }
}
