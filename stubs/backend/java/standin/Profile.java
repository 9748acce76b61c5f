// Stand-in for the app's backend servers (part of stubs/, see README): account tools and KYC: chat, notebook, complaints, downline users, fund requests, password, KYC routes.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Profile {

    /** The fixed lists of profile.json. */
    static final class Data {
        List<Map<String, String>> chat;
        List<Map<String, String>> complainTypes;
        List<Map<String, String>> userTypes;
        List<Map<String, String>> paymentModes;
        List<Map<String, String>> banks;
        List<Map<String, Object>> postOffices;
        int joiningKits;
        String onboardingCharge;
    }

    static final Data DATA = Backend.load("profile.json", Data.class);

    /** Chat messages, notes and complaints of every user, each with its "userId". */
    static List<Map<String, String>> chats, notes, complaints;
    /** The KYC files each user has uploaded, by FileName. */
    static Map<String, Set<String>> kycFiles;
    /** Users whose KYC details wait for approval. */
    static Set<String> kycSubmitted;
    private static int counter;

    private Profile() {
    }

    static void register() {
        Backend.onReset(() -> {
            chats = new ArrayList<>();
            DATA.chat.forEach(m -> chats.add(new LinkedHashMap<>(m)));
            notes = new ArrayList<>();
            complaints = new ArrayList<>();
            kycFiles = new HashMap<>();
            kycSubmitted = new HashSet<>();
            counter = 0;
        });
        Backend.signedIn("message-history-view", (call, user) -> Backend.list("main_array", mine(chats, user, "msg", "msgType", "eTime", "source")));
        Backend.signedIn("message-insert", Profile::sendChat);
        Backend.signedIn("customer-note-list", (call, user) -> Backend.list("main_array", mine(notes, user, "noteId", "noteTitle", "txnDate", "txnTime")));
        Backend.signedIn("customer-note-add", Profile::addNote);
        Backend.signedIn("customer-note-single", Profile::note);
        Backend.signedIn("customer-note-edit", Profile::editNote);
        Backend.signedIn("customer-note-delete", (call, user) -> notes.remove(findNote(call, user))
                ? Backend.answer("success", "Note deleted") : Backend.answer("failed", "Note not found"));
        Backend.signedIn("all-complain-type-filter", (call, user) -> Backend.list("main_array", DATA.complainTypes));
        Backend.signedIn("complain-request", Profile::complain);
        Backend.signedIn("view-report-complain-view", Profile::complaintList);
        Backend.signedIn("my-user-type-filter", Profile::userTypes);
        Backend.signedIn("view-user-view", Profile::downline);
        Backend.signedIn("balance-transfer-downline", Profile::transfer);
        Backend.signedIn("joining-kit-details", (call, user) -> {
            Map<String, Object> m = Backend.answer("success", "");
            m.put("available", String.valueOf(kitsLeft(user)));
            m.put("total", String.valueOf(DATA.joiningKits));
            return m;
        });
        Backend.signedIn("add-user", Profile::addUser);
        for (Map<String, Object> office : DATA.postOffices) {
            // the post-office lookup's path ends in the PIN code itself; AddUserActivity reads only PostOffice
            Backend.on(String.valueOf(office.get("Pincode")), call -> List.of(Map.of("PostOffice", List.of(office))));
        }
        Backend.signedIn("all-payment-mode-filter", (call, user) -> Backend.list("operator_array", DATA.paymentModes));
        Backend.signedIn("payment-mode", (call, user) -> Backend.list("main_array", DATA.paymentModes));
        Backend.signedIn("all-bank-name-filter", (call, user) -> Backend.list("operator_array", bankNames()));
        Backend.signedIn("all-bank-list", (call, user) -> Backend.list("main_array", bankNames()));
        Backend.signedIn("switch-bank-name-details", Profile::bank);
        Backend.signedIn("individual-bank-details", Profile::bank);
        Backend.signedIn("balance-request", Profile::fundRequest);
        Backend.signedIn("request-bank-balance", Profile::fundRequest);
        Backend.signedIn("change-password", Profile::changePassword);
        Backend.signedIn("verify-check", Profile::kycStatus);
        Backend.signedIn("api-verify-check-file-upload-multipart", Profile::kycUpload);
        Backend.signedIn("api-kyc-insert", Profile::kycInsert);
        Backend.signedIn("agentid.php", (call, user) -> {
            Map<String, Object> m = Backend.answer("success", "");
            m.put("charge", DATA.onboardingCharge);
            return m;
        });
        Backend.signedIn("kyc-onboading-icici", (call, user) -> {
            Map<String, Object> m = Backend.answer("success", "");
            m.put("agentCode", "SMA" + user.userId);
            return m;
        });
        Backend.signedIn("kyc-onboading-icici-response", Profile::onboarded);
    }

    /** The user's records, with just the keys the app reads. */
    private static List<Map<String, String>> mine(List<Map<String, String>> all, User user, String... keys) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> record : all) {
            if (user.userId.equals(record.get("userId"))) {
                Map<String, String> row = new LinkedHashMap<>();
                for (String key : keys) {
                    row.put(key, record.get(key));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, String> record(User user) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("userId", user.userId);
        return record;
    }

    private static Object sendChat(Backend.Call call, User user) {
        if (call.text("msg").isEmpty()) {
            return Backend.answer("failed", "Empty message");
        }
        Map<String, String> chat = record(user);
        chat.put("msg", call.text("msg"));
        chat.put("msgType", "Send");
        chat.put("eTime", Backend.now("yyyy-MM-dd HH:mm:ss"));
        chat.put("source", "App");
        chats.add(chat);
        return Backend.answer("success", "Message sent");
    }

    private static Object addNote(Backend.Call call, User user) {
        if (call.text("noteTitle").isEmpty() || call.text("noteDetails").isEmpty()) {
            return Backend.answer("failed", "Title and details are required");
        }
        Map<String, String> note = record(user);
        note.put("noteId", String.valueOf(++counter));
        note.put("noteTitle", call.text("noteTitle"));
        note.put("noteDetails", call.text("noteDetails"));
        note.put("txnDate", Backend.now("yyyy-MM-dd"));
        note.put("txnTime", Backend.now("HH:mm:ss"));
        notes.add(note);
        return Backend.answer("success", "Note saved");
    }

    private static Map<String, String> findNote(Backend.Call call, User user) {
        for (Map<String, String> note : notes) {
            if (user.userId.equals(note.get("userId")) && note.get("noteId").equals(call.text("noteId"))) {
                return note;
            }
        }
        return null;
    }

    private static Object note(Backend.Call call, User user) {
        Map<String, String> note = findNote(call, user);
        if (note == null) {
            return Backend.answer("failed", "Note not found");
        }
        Map<String, Object> m = Backend.answer("success", "");
        m.put("id", note.get("noteId"));
        m.put("noteTitle", note.get("noteTitle"));
        m.put("noteDetails", note.get("noteDetails"));
        m.put("txnDate", note.get("txnDate"));
        m.put("txnTime", note.get("txnTime"));
        return m;
    }

    private static Object editNote(Backend.Call call, User user) {
        Map<String, String> note = findNote(call, user);
        if (note == null || call.text("noteTitle").isEmpty() || call.text("noteDetails").isEmpty()) {
            return Backend.answer("failed", "Note not updated");
        }
        note.put("noteTitle", call.text("noteTitle"));
        note.put("noteDetails", call.text("noteDetails"));
        return Backend.answer("success", "Note updated");
    }

    private static String name(List<Map<String, String>> list, String value) {
        for (Map<String, String> item : list) {
            if (item.get("value").equals(value)) {
                return item.get("name");
            }
        }
        return null;
    }

    private static Object complain(Backend.Call call, User user) {
        String type = name(DATA.complainTypes, call.text("complainType"));
        if (type == null || call.text("complainType").isEmpty() || call.text("complainSubject").isEmpty()
                || call.text("complainNotes").isEmpty()) {
            return Backend.answer("failed", "Type, subject and notes are required");
        }
        Map<String, String> complaint = record(user);
        complaint.put("txnNo", String.format(Locale.ROOT, "CMP%06d", ++counter));
        complaint.put("userName", user.name);
        complaint.put("userType", name(DATA.userTypes, user.uType));
        complaint.put("complain_to", call.text("complainTo"));
        complaint.put("complainType", type);
        complaint.put("complainSubject", call.text("complainSubject"));
        complaint.put("complainNotes", call.text("complainNotes"));
        complaint.put("txnDate", Backend.now("yyyy-MM-dd HH:mm:ss"));
        complaint.put("adminStatus", "Pending");
        complaints.add(complaint);
        return Backend.answer("success", "Complain registered");
    }

    private static Object complaintList(Backend.Call call, User user) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> complaint : complaints) {
            String date = complaint.get("txnDate").substring(0, 10);
            if (user.userId.equals(complaint.get("userId")) && date.compareTo(call.text("fromDate")) >= 0
                    && date.compareTo(call.text("toDate")) <= 0) {
                Map<String, String> row = new LinkedHashMap<>(complaint);
                row.remove("userId");
                rows.add(row);
            }
        }
        return Backend.list("main_array", rows);
    }

    /** The types below the user's own. */
    private static Object userTypes(Backend.Call call, User user) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> type : DATA.userTypes) {
            int value = Integer.parseInt(type.get("value"));
            if (value > Integer.parseInt(user.uType)) {
                rows.add(type);
            }
        }
        return Backend.list("operator_array", rows);
    }

    private static Object downline(Backend.Call call, User user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        double total = 0;
        for (User member : Backend.store.users) {
            if (user.userId.equals(member.upline) && member.uType.equals(call.text("UserType"))
                    && member.mobile.contains(call.text("Mobile"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_name", member.userId);
                row.put("Name", member.name);
                row.put("Mobile", member.mobile);
                row.put("Email", member.email);
                row.put("UserType", name(DATA.userTypes, member.uType));
                row.put("UplineId", member.upline);
                row.put("Address", member.address + ", " + member.city);
                row.put("DateAndTime", "");
                row.put("MainWallet", Backend.money(member.wallet("main")));
                row.put("ShoppingWallet", "0.00");
                row.put("Status", "Active");
                row.put("cnt", rows.size() + 1);
                rows.add(row);
                total += member.wallet("main");
            }
        }
        Map<String, Object> m = Backend.list("main_array", rows);
        m.put("cntT", rows.size());
        m.put("amt", Backend.money(total));
        return m;
    }

    /** Sends money from the user's main wallet to the main wallet of one of the user's downline. */
    private static Object transfer(Backend.Call call, User user) {
        User member = Backend.store.user(call.text("UserProfileId"));
        Map<String, Object> m = Backend.answer("failed", "Transfer failed");
        double amount = call.amount("AddBalance");
        if (member == null || !user.userId.equals(member.upline)) {
            m.put("custAlt", "User not found in your downline");
        } else if (!Backend.debit(user, "main", amount)) {
            m.put("custAlt", "Insufficient balance in your wallet");
        } else {
            Backend.credit(member, "main", amount);
            Txn sent = Backend.record(user, Txn.TRANSFER, amount, "Success");
            sent.number = member.userId;
            sent.remarks = call.text("Remarks");
            Txn received = Backend.record(member, Txn.ADD_BALANCE, amount, "Success");
            received.number = user.userId;
            received.remarks = call.text("Remarks");
            m = Backend.answer("success", "Balance transferred");
        }
        return m;
    }

    private static int kitsLeft(User user) {
        int used = 0;
        for (User member : Backend.store.users) {
            if (user.userId.equals(member.upline)) {
                used++;
            }
        }
        return DATA.joiningKits - used;
    }

    private static Object addUser(Backend.Call call, User user) {
        if (Signups.byMobile(call.text("Mobile")) != null) {
            return Backend.answer("already", "Mobile number already registered");
        }
        if (kitsLeft(user) <= 0 || call.text("YourName").isEmpty() || call.text("Mobile").length() != 10) {
            return Backend.answer("failed", "User not added");
        }
        User member = new User();
        member.userId = "SM" + call.text("Mobile").substring(4);
        member.password = Backend.token();
        member.uType = String.valueOf(Integer.parseInt(call.text("uType")) + 1);
        member.name = call.text("YourName");
        member.businessName = call.text("BusinessName");
        member.mobile = call.text("Mobile");
        member.email = call.text("Email");
        member.address = call.text("Address");
        member.pin = call.text("PIN");
        member.state = call.text("State");
        member.city = call.text("City");
        member.aadhar = call.text("aadhar");
        member.pan = call.text("pan");
        member.fullKyc = "0";
        member.verifyCheck = "0";
        member.paymentStatus = "1";
        member.charge = "0";
        member.upline = user.userId;
        Backend.store.users.add(member);
        System.out.println("standin SMS to " + member.mobile + ": user id " + member.userId + ", password " + member.password);
        return Backend.answer("success", "User added");
    }

    private static List<Map<String, String>> bankNames() {
        List<Map<String, String>> rows = new ArrayList<>();
        DATA.banks.forEach(bank -> rows.add(Map.of("name", bank.get("name"), "value", bank.get("name"))));
        return rows;
    }

    private static Object bank(Backend.Call call, User user) {
        for (Map<String, String> bank : DATA.banks) {
            if (bank.get("name").equals(call.text("BankName"))) {
                Map<String, Object> m = Backend.answer("success", "");
                m.putAll(bank);
                m.put("img", null);
                return m;
            }
        }
        return Backend.answer("failed", "Bank not found");
    }

    /** Keeps the request, waiting for the admin, for the fund request report. */
    private static Object fundRequest(Backend.Call call, User user) {
        double amount = call.amount("Amount");
        if (amount <= 0 || call.text("TraansactionID").isEmpty()) {
            return Backend.answer("failed", "Enter a valid amount and transaction id");
        }
        Txn txn = Backend.record(user, Txn.FUND_REQUEST, amount, "On process");
        txn.operator = call.text("BankName");
        txn.operatorRef = call.text("TraansactionID");
        txn.remarks = call.text("Remarks");
        for (String key : new String[]{"BankName", "BankACName", "BankACNo", "IFSCCode", "BranchName",
                "SelectPaymentMode", "TraansactionID", "PaymentDate", "Remarks"}) {
            txn.extra.put(key, call.text(key));
        }
        return Backend.answer("success", "Fund request submitted");
    }

    private static Object changePassword(Backend.Call call, User user) {
        if (!user.password.equals(call.text("OldPassword"))) {
            return Backend.answer("failed", "Old password is wrong");
        }
        if (call.text("NewPassword").isEmpty()) {
            return Backend.answer("failed", "Enter a new password");
        }
        user.password = call.text("NewPassword");
        return Backend.answer("success", "Password has been changed");
    }

    private static Object kycStatus(Backend.Call call, User user) {
        String status = "1".equals(user.fullKyc) ? "Success"
                : kycSubmitted.contains(user.userId) ? "On process" : "Not Uploaded";
        Map<String, Object> m = Backend.answer("success", "");
        m.put("kycStatus", status);
        m.put("bankStatus", status);
        m.put("BusinessStatus", status);
        return m;
    }

    private static Object kycUpload(Backend.Call call, User user) {
        if (call.files.isEmpty() || call.text("FileName").isEmpty()) {
            return Backend.answer("Failed", "No file received");
        }
        kycFiles.computeIfAbsent(user.userId, id -> new HashSet<>()).add(call.text("FileName"));
        return Backend.answer("Success", "File uploaded");
    }

    private static Object kycInsert(Backend.Call call, User user) {
        Set<String> files = kycFiles.getOrDefault(user.userId, Set.of());
        if (!files.containsAll(List.of("PanFrontUpload", "AddressProofFrontUpload", "AddressProofBackUpload", "ShopUpload"))) {
            return Backend.answer("Failed", "Upload the KYC documents first");
        }
        if (call.text("PanText").length() != 10 || call.text("AddressProofType").isEmpty() || call.text("AddressProofText").isEmpty()) {
            return Backend.answer("Failed", "Enter the PAN and address proof");
        }
        kycSubmitted.add(user.userId);
        return Backend.answer("Success", "KYC submitted");
    }

    /** The onboarding library's outcome; the charge is taken once the merchant is onboarded. */
    private static Object onboarded(Backend.Call call, User user) {
        if (!call.text("agentCode").equals("SMA" + user.userId) || !"true".equals(call.text("status"))) {
            return Backend.answer("failed", "Onboarding not completed");
        }
        if (!Backend.debit(user, "main", Double.parseDouble(DATA.onboardingCharge))) {
            return Backend.answer("failed", "Insufficient wallet balance");
        }
        return Backend.answer("success", "Merchant onboarded");
    }
}
