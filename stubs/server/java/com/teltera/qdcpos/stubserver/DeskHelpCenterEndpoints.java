/*
 * Stands in for the help-desk server's knowledge base and community: the kbCategories, articles,
 * communityPreference, communityCategories and topics endpoints of DeskServer, answered from
 * DeskData. Counts (articles, posts, comments, likes) are worked out from the stored records;
 * votes, follows and drafts belong to the signed-in user's contact.
 */
package com.teltera.qdcpos.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.teltera.qdcpos.stubserver.DeskData.arr;
import static com.teltera.qdcpos.stubserver.DeskData.bool;
import static com.teltera.qdcpos.stubserver.DeskData.find;
import static com.teltera.qdcpos.stubserver.DeskData.o;
import static com.teltera.qdcpos.stubserver.DeskData.str;
import static com.teltera.qdcpos.stubserver.DeskData.view;

final class DeskHelpCenterEndpoints {

    private final DeskData data;
    private DeskServer server;

    DeskHelpCenterEndpoints(DeskData data) {
        this.data = data;
    }

    void register(DeskServer server) {
        this.server = server;
        registerKnowledgeBase();
        registerCommunity();
        registerTopics();
    }

    // ---------------------------------------------------------------- knowledge base

    private void registerKnowledgeBase() {
        server.on("GET", "kbCategories", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject cat : data.kbCategories) {
                if ("-1".equals(str(cat, "parentCategoryId"))) {
                    out.add(kbCategoryTree(cat, 1));
                }
            }
            return DeskServer.list(c, out);
        });
        server.on("GET", "kbCategories/byPermalink", c -> kbCategoryTree(byPermalink(data.kbCategories, c.param("permalink"), "category"), 1));

        server.on("GET", "articles", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : data.articles) {
                if (str(a, "categoryId").equals(c.param("categoryId"))) {
                    out.add(articleView(a, c));
                }
            }
            return DeskServer.page(c, out);
        });
        server.on("GET", "articles/search", c -> {
            String text = c.param("searchStr").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : data.articles) {
                if (!text.isEmpty() && (str(a, "title") + " " + str(a, "summary") + " " + str(a, "answer")).toLowerCase().contains(text)) {
                    out.add(articleView(a, c));
                }
            }
            return DeskServer.page(c, out);
        });
        server.on("GET", "articles/byPermalink", c -> articleView(byPermalink(data.articles, c.param("permalink"), "article"), c));
        server.on("GET", "articles/{}", c -> articleView(find(data.articles, c.arg(0), "article"), c));
        server.on("GET", "articles/{}/attachments", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement a : server.attachments(arr(find(data.articles, c.arg(0), "article"), "_attachmentIds"))) {
                out.add(a);
            }
            return DeskServer.list(c, out);
        });
        server.on("GET", "articles/{}/attachments/{}/content", c -> {
            JsonObject a = find(data.articles, c.arg(0), "article");
            return server.attachmentContent(o("attachments", server.attachments(arr(a, "_attachmentIds"))), c.arg(1));
        });
        server.on("POST", "articles/{}/like", c -> vote(find(data.articles, c.arg(0), "article"), c, "liked"));
        server.on("POST", "articles/{}/dislike", c -> vote(find(data.articles, c.arg(0), "article"), c, "disliked"));
        server.on("POST", "articles/{}/feedback", c -> {
            JsonObject a = find(data.articles, c.arg(0), "article");
            JsonObject b = c.json();
            if (str(b, "feedback").trim().isEmpty()) {
                throw new DeskData.Fail(422, "feedback is required");
            }
            arr(a, "_feedback").add(o("feedback", str(b, "feedback"), "email", str(b, "email"), "contactId", c.userId(), "time", DeskData.now()));
            c.status = 204;
            return null;
        });
    }

    /** A category with its article count and, under "child", its sub-categories. */
    private JsonObject kbCategoryTree(JsonObject cat, int level) {
        JsonObject v = view(cat);
        int count = 0;
        for (JsonObject a : data.articles) {
            if (str(a, "categoryId").equals(str(cat, "id"))) {
                count++;
            }
        }
        JsonArray child = new JsonArray();
        for (JsonObject sub : data.kbCategories) {
            if (str(sub, "parentCategoryId").equals(str(cat, "id"))) {
                child.add(kbCategoryTree(sub, level + 1));
            }
        }
        v.addProperty("level", level);
        v.addProperty("articlesCount", count);
        v.add("child", child);
        return v;
    }

    /** The article with the requester's vote: myVote "liked" / "disliked" and isVoted. */
    private JsonObject articleView(JsonObject a, DeskServer.Call c) {
        JsonObject v = view(a);
        String myVote = c.user == null ? "" : str(a.getAsJsonObject("_votes"), c.userId());
        v.addProperty("myVote", myVote.isEmpty() ? null : myVote);
        v.addProperty("isVoted", !myVote.isEmpty());
        return v;
    }

    /**
     * Counts a like or dislike. A signed-in user has one vote per article: voting again the
     * same way changes nothing, the other way moves the vote. A guest's vote is counted.
     */
    private Object vote(JsonObject a, DeskServer.Call c, String how) {
        String count = "liked".equals(how) ? "likeCount" : "dislikeCount";
        if (c.user != null) {
            if (!a.has("_votes")) {
                a.add("_votes", new JsonObject());
            }
            JsonObject votes = a.getAsJsonObject("_votes");
            String before = str(votes, c.userId());
            if (before.equals(how)) {
                c.status = 204;
                return null;
            }
            if (!before.isEmpty()) {
                String other = "liked".equals(before) ? "likeCount" : "dislikeCount";
                a.addProperty(other, a.get(other).getAsInt() - 1);
            }
            votes.addProperty(c.userId(), how);
        }
        a.addProperty(count, a.get(count).getAsInt() + 1);
        c.status = 204;
        return null;
    }

    private static JsonObject byPermalink(List<JsonObject> list, String permalink, String what) {
        for (JsonObject o : list) {
            if (str(o, "permalink").equals(permalink)) {
                return o;
            }
        }
        throw new DeskData.Fail(404, "No " + what + " with permalink " + permalink);
    }

    // ---------------------------------------------------------------- community categories

    private void registerCommunity() {
        server.on("GET", "communityPreference", c -> view(data.communityPreference));
        server.on("GET", "communityCategories", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject cat : data.communityCategories) {
                if ("-1".equals(str(cat, "parentCategoryId"))) {
                    out.add(communityTree(cat, c));
                }
            }
            return DeskServer.list(c, out);
        });
        server.on("GET", "communityCategories/byPermalink", c -> communityTree(byPermalink(data.communityCategories, c.param("permalink"), "category"), c));
        server.on("GET", "communityCategories/{}", c -> communityTree(find(data.communityCategories, c.arg(0), "category"), c));
        server.on("POST", "communityCategories/{}/follow", c -> {
            JsonArray followers = arr(find(data.communityCategories, c.arg(0), "category"), "_followers");
            if (!DeskData.has(followers, str(c.user(), "id"))) {
                followers.add(c.userId());
            }
            c.status = 204;
            return null;
        });
        server.on("POST", "communityCategories/{}/unfollow", c -> {
            DeskData.remove(arr(find(data.communityCategories, c.arg(0), "category"), "_followers"), str(c.user(), "id"));
            c.status = 204;
            return null;
        });
    }

    /** A category with its post and comment counts, whether the requester follows it, and "child". */
    private JsonObject communityTree(JsonObject cat, DeskServer.Call c) {
        JsonObject v = view(cat);
        int posts = 0;
        int comments = 0;
        for (JsonObject t : data.topics) {
            if (!bool(t, "isDraft") && inCategory(t, str(cat, "id"))) {
                posts++;
                comments += commentCount(t);
            }
        }
        JsonArray child = new JsonArray();
        for (JsonObject sub : data.communityCategories) {
            if (str(sub, "parentCategoryId").equals(str(cat, "id"))) {
                child.add(communityTree(sub, c));
            }
        }
        v.addProperty("postCount", posts);
        v.addProperty("commentCount", comments);
        v.addProperty("isFollowing", c.user != null && DeskData.has(arr(cat, "_followers"), c.userId()));
        v.add("child", child);
        return v;
    }

    /** Whether the topic is in the category or in one of its sub-categories. */
    private boolean inCategory(JsonObject topic, String categoryId) {
        String own = str(topic, "categoryId");
        if (own.equals(categoryId)) {
            return true;
        }
        for (JsonObject cat : data.communityCategories) {
            if (str(cat, "id").equals(own)) {
                return str(cat, "parentCategoryId").equals(categoryId);
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- topics

    private void registerTopics() {
        server.on("GET", "topics", c -> {
            String category = c.param("categoryId");
            if (category.isEmpty() && !c.param("permalink").isEmpty()) {
                category = str(byPermalink(data.communityCategories, c.param("permalink"), "category"), "id");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : data.topics) {
                if (!bool(t, "isDraft") && (category.isEmpty() || inCategory(t, category))
                        && (c.param("type").isEmpty() || c.param("type").equalsIgnoreCase(str(t, "type")))) {
                    out.add(topicView(t, c));
                }
            }
            sortTopics(out, c.param("sortBy"));
            return DeskServer.page(c, out);
        });
        server.on("GET", "topics/search", c -> {
            String text = c.param("searchStr").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : data.topics) {
                if (!bool(t, "isDraft") && !text.isEmpty() && (str(t, "subject") + " " + str(t, "content")).toLowerCase().contains(text)) {
                    out.add(topicView(t, c));
                }
            }
            sortTopics(out, "");
            return DeskServer.page(c, out);
        });
        server.on("GET", "topics/drafts", c -> {
            String creatorId = str(c.user(), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : data.topics) {
                if (bool(t, "isDraft") && str(t, "_creatorId").equals(creatorId)) {
                    out.add(topicView(t, c));
                }
            }
            sortTopics(out, "");
            return DeskServer.page(c, out);
        });
        server.on("POST", "topics", c -> {
            JsonObject b = c.json();
            JsonObject user = c.user();
            if (str(b, "subject").trim().isEmpty()) {
                throw new DeskData.Fail(422, "subject is required");
            }
            JsonObject t = o("id", data.newId(), "createdTime", DeskData.now(), "isLocked", false,
                    "creator", DeskServer.person(user), "_creatorId", str(user, "id"), "_voters", new JsonArray(), "_followers", new JsonArray());
            t.addProperty("categoryId", postableCategory(str(b, "categoryId")));
            applyTopic(t, b);
            data.topics.add(t);
            return topicView(t, c);
        });
        server.on("GET", "topics/{}", c -> topicView(topic(c), c));
        server.on("PATCH", "topics/{}", c -> {
            JsonObject t = ownTopic(c);
            JsonObject b = c.json();
            if (b.has("categoryId")) {
                t.addProperty("categoryId", postableCategory(str(b, "categoryId")));
            }
            applyTopic(t, b);
            return topicView(t, c);
        });
        server.on("DELETE", "topics/{}", c -> {
            JsonObject t = ownTopic(c);
            data.topics.remove(t);
            List<JsonObject> gone = commentsOf(t);
            data.topicComments.removeAll(gone);
            c.status = 204;
            return null;
        });
        server.on("POST", "topics/{}/move", c -> {
            ownTopic(c).addProperty("categoryId", postableCategory(str(c.json(), "categoryId")));
            c.status = 204;
            return null;
        });
        server.on("POST", "topics/{}/follow", c -> {
            JsonArray followers = arr(topic(c), "_followers");
            if (!DeskData.has(followers, str(c.user(), "id"))) {
                followers.add(c.userId());
            }
            c.status = 204;
            return null;
        });
        server.on("POST", "topics/{}/unfollow", c -> {
            DeskData.remove(arr(topic(c), "_followers"), str(c.user(), "id"));
            c.status = 204;
            return null;
        });
        server.on("POST", "topics/{}/vote", c -> {
            JsonArray voters = arr(topic(c), "_voters");
            if (!DeskData.has(voters, str(c.user(), "id"))) {
                voters.add(c.userId());
            }
            c.status = 204;
            return null;
        });
        server.on("GET", "topics/{}/attachments/{}/content", c -> server.attachmentContent(topic(c), c.arg(1)));

        server.on("GET", "topics/{}/comments", c -> DeskServer.page(c, commentsOf(topic(c))));
        server.on("POST", "topics/{}/comments", c -> {
            JsonObject t = openTopic(c);
            JsonObject cm = newComment(c, 0);
            cm.addProperty("_topicId", t.get("id").getAsLong());
            cm.add("replies", new JsonArray());
            data.topicComments.add(cm);
            return view(cm);
        });
        server.on("PATCH", "topics/{}/comments/{}", c -> {
            JsonObject cm = topicComment(topic(c), c.arg(1));
            if (!str(cm, "_commenterId").equals(str(c.user(), "id"))) {
                throw new DeskData.Fail(403, "Only its writer can change a comment");
            }
            JsonObject b = c.json();
            cm.addProperty("content", DeskServer.content(b));
            cm.add("attachments", server.attachments(b.get("attachmentIds")));
            return view(cm);
        });
        server.on("POST", "topics/{}/comments/{}/replies", c -> {
            openTopic(c);
            JsonObject cm = topicComment(topic(c), c.arg(1));
            JsonObject reply = newComment(c, cm.get("id").getAsLong());
            arr(cm, "replies").add(reply);
            return view(reply);
        });
        server.on("DELETE", "topics/{}/comments/{}", c -> {
            JsonObject cm = topicComment(topic(c), c.arg(1));
            if (!str(cm, "_commenterId").equals(str(c.user(), "id"))) {
                throw new DeskData.Fail(403, "Only its writer can delete a comment");
            }
            data.topicComments.remove(cm);
            c.status = 204;
            return null;
        });
        server.on("DELETE", "topics/{}/comments/{}/replies/{}", c -> {
            String commenterId = str(c.user(), "id");
            JsonArray replies = arr(topicComment(topic(c), c.arg(1)), "replies");
            for (int i = 0; i < replies.size(); i++) {
                JsonObject r = replies.get(i).getAsJsonObject();
                if (str(r, "id").equals(c.arg(2))) {
                    if (!str(r, "_commenterId").equals(commenterId)) {
                        throw new DeskData.Fail(403, "Only its writer can delete a reply");
                    }
                    replies.remove(i);
                    c.status = 204;
                    return null;
                }
            }
            throw new DeskData.Fail(404, "No reply with id " + c.arg(2));
        });
        server.on("GET", "topics/{}/comments/{}/attachments/{}/content", c -> server.attachmentContent(topicComment(topic(c), c.arg(1)), c.arg(2)));
    }

    /** Sets what the body sends: subject, content, type, isDraft, tags, attachmentIds. */
    private void applyTopic(JsonObject t, JsonObject b) {
        for (String key : new String[]{"subject", "content"}) {
            if (b.has(key)) {
                t.add(key, b.get(key));
            }
        }
        String type = b.has("type") ? str(b, "type") : t.has("type") ? str(t, "type") : "DISCUSSION";
        if (!DeskData.has(arr(data.communityPreference, "topicTypes"), type)) {
            throw new DeskData.Fail(422, "The community has no topic type " + type);
        }
        t.addProperty("type", type);
        t.addProperty("isDraft", bool(b, "isDraft"));
        if (b.has("tags")) {
            t.add("tags", b.get("tags"));
        }
        if (b.has("attachmentIds") || !t.has("attachments")) {
            t.add("attachments", server.attachments(b.get("attachmentIds")));
        }
    }

    /** A category a topic can be posted in: one that exists and is not locked. */
    private long postableCategory(String categoryId) {
        JsonObject cat;
        try {
            cat = find(data.communityCategories, categoryId, "category");
        } catch (DeskData.Fail f) {
            throw new DeskData.Fail(422, f.getMessage());
        }
        if (bool(cat, "isLocked")) {
            throw new DeskData.Fail(403, "The category " + str(cat, "name") + " is locked");
        }
        return cat.get("id").getAsLong();
    }

    /** The topic of the path's first part; a draft only for its writer. */
    private JsonObject topic(DeskServer.Call c) {
        JsonObject t = find(data.topics, c.arg(0), "topic");
        if (bool(t, "isDraft") && !str(t, "_creatorId").equals(c.userId())) {
            throw new DeskData.Fail(404, "No topic with id " + c.arg(0));
        }
        return t;
    }

    private JsonObject ownTopic(DeskServer.Call c) {
        JsonObject t = topic(c);
        if (!str(t, "_creatorId").equals(str(c.user(), "id"))) {
            throw new DeskData.Fail(403, "Only its writer can change a topic");
        }
        return t;
    }

    /** The topic, when it takes comments (it is not locked). */
    private JsonObject openTopic(DeskServer.Call c) {
        c.user();
        JsonObject t = topic(c);
        if (bool(t, "isLocked")) {
            throw new DeskData.Fail(403, "The topic is locked");
        }
        return t;
    }

    /** A comment (parentId 0) or a reply to the comment parentId, by the signed-in user. */
    private JsonObject newComment(DeskServer.Call c, long parentId) {
        JsonObject b = c.json();
        JsonObject cm = o("id", data.newId(), "content", DeskServer.content(b), "createdTime", DeskData.now(),
                "commenter", DeskServer.person(c.user()), "_commenterId", c.userId(),
                "attachments", server.attachments(b.get("attachmentIds")));
        if (parentId > 0) {
            cm.addProperty("commentId", parentId);
        }
        return cm;
    }

    /** The topic's comments, oldest first. */
    private List<JsonObject> commentsOf(JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cm : data.topicComments) {
            if (str(cm, "_topicId").equals(str(t, "id"))) {
                out.add(cm);
            }
        }
        return out;
    }

    private JsonObject topicComment(JsonObject t, String commentId) {
        JsonObject cm = find(data.topicComments, commentId, "comment");
        if (!str(cm, "_topicId").equals(str(t, "id"))) {
            throw new DeskData.Fail(404, "No comment with id " + commentId + " on this topic");
        }
        return cm;
    }

    /** Comments and their replies. */
    private int commentCount(JsonObject t) {
        int n = 0;
        for (JsonObject cm : commentsOf(t)) {
            n += 1 + arr(cm, "replies").size();
        }
        return n;
    }

    /** The topic with its like and comment counts and whether the requester follows and voted it. */
    private JsonObject topicView(JsonObject t, DeskServer.Call c) {
        JsonObject v = view(t);
        v.addProperty("likeCount", arr(t, "_voters").size());
        v.addProperty("commentCount", commentCount(t));
        v.addProperty("isFollowing", c.user != null && DeskData.has(arr(t, "_followers"), c.userId()));
        v.addProperty("isVoted", c.user != null && DeskData.has(arr(t, "_voters"), c.userId()));
        return v;
    }

    /** Most liked or most commented first for those sortBy values, otherwise newest first. */
    private static void sortTopics(List<JsonObject> topics, final String sortBy) {
        if ("likeCount".equals(sortBy) || "commentCount".equals(sortBy)) {
            Collections.sort(topics, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Integer.compare(b.get(sortBy).getAsInt(), a.get(sortBy).getAsInt());
                }
            });
        } else {
            DeskServer.newestFirst(topics, "createdTime");
        }
    }
}
