/*
 * Plain data holder for a nested response. The top level keeps status, title, detail and msg next
 * to a DataBean. DataBean keeps a list of ChatUserAiTwoListBean entries, and each entry pairs one
 * AiRoleBean with one ChatUserAiBean. Every class only stores and returns values through getters
 * and setters, with no validation, copying or derived state. Unset fields stay at Java defaults, 0
 * for numbers and null for Strings, lists and nested objects, so a reader walking down the chain
 * must expect null at each level.
 */
package cn.com.obnenex.bean;

import java.util.List;

public class abc {

    /**
     * data stays null until setData runs, so a chained call such as
     * getData().getChatUserAiTwoList() throws NullPointerException when it was never set.
     */
    private DataBean data;
    private String detail;
    private String msg;
    /**
     * status is a plain int. This class gives no meaning to particular values and runs no success
     * check on it.
     */
    private int status;
    private String title;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored DataBean itself, so changes made through it alter this object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static so it can be created on its own, without an enclosing abc instance.
     */
    public static class DataBean {
        /**
         * Each element pairs an AiRoleBean with a ChatUserAiBean. The list is null until set.
         */
        private List<ChatUserAiTwoListBean> chatUserAiTwoList;

        /**
         * Returns the live list or null, with no copy. Iterating it without a null check throws
         * NullPointerException when it was never set.
         */
        public List<ChatUserAiTwoListBean> getChatUserAiTwoList() {
            return chatUserAiTwoList;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through here.
         */
        public void setChatUserAiTwoList(List<ChatUserAiTwoListBean> chatUserAiTwoList) {
            this.chatUserAiTwoList = chatUserAiTwoList;
        }

        /**
         * Each entry holds two independent objects. Nothing here ties chatUserAi's aiRoleId to
         * aiRole's id, so callers that need them to match must compare the two themselves.
         */
        public static class ChatUserAiTwoListBean {
            private AiRoleBean aiRole;
            private ChatUserAiBean chatUserAi;

            public ChatUserAiBean getChatUserAi() {
                return chatUserAi;
            }

            public void setChatUserAi(ChatUserAiBean chatUserAi) {
                this.chatUserAi = chatUserAi;
            }

            public AiRoleBean getAiRole() {
                return aiRole;
            }

            public void setAiRole(AiRoleBean aiRole) {
                this.aiRole = aiRole;
            }

            /**
             * Six int fields that all default to 0. The flag fields are ints, not booleans, so any
             * integer value is kept exactly as given.
             */
            public static class ChatUserAiBean {
                private int aiRoleId;
                private int aiRoleRemoveFlag;
                private int chatExitFlag;
                private int id;
                private int topFlag;
                private int userId;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public int getAiRoleId() {
                    return aiRoleId;
                }

                public void setAiRoleId(int aiRoleId) {
                    this.aiRoleId = aiRoleId;
                }

                public int getTopFlag() {
                    return topFlag;
                }

                /**
                 * Accepts any int; the bean does not limit topFlag to 0 or 1.
                 */
                public void setTopFlag(int topFlag) {
                    this.topFlag = topFlag;
                }

                public int getAiRoleRemoveFlag() {
                    return aiRoleRemoveFlag;
                }

                /**
                 * Stores the value as given, with no check against the other flags.
                 */
                public void setAiRoleRemoveFlag(int aiRoleRemoveFlag) {
                    this.aiRoleRemoveFlag = aiRoleRemoveFlag;
                }

                public int getChatExitFlag() {
                    return chatExitFlag;
                }

                /**
                 * Like the other flag setters, it assigns without checking the range.
                 */
                public void setChatExitFlag(int chatExitFlag) {
                    this.chatExitFlag = chatExitFlag;
                }
            }

            /**
             * Largest record in the tree. It uses ints for ids, levels, marks and time fields,
             * Strings for text and URLs, and two lists with no declared element type.
             */
            public static class AiRoleBean {
                private int aiClassifyId;
                private int aiIntimacyLevelId;
                private int aiIntimacyRelationId;
                private int aiPersonalityId;
                private int aiRelationId;
                private int aiRoleDetailId;
                private String backgroundExperience;
                /**
                 * birthLongTime, createLongTime and lastEditLongTime are declared int. Each holds
                 * values only from Integer.MIN_VALUE to Integer.MAX_VALUE (2147483647).
                 */
                private int birthLongTime;
                private String callToMeName;
                private String constellation;
                private int createLongTime;
                /**
                 * createType and versionType are raw ints with no enum mapping, so unknown values
                 * pass through unchanged.
                 */
                private int createType;
                /**
                 * deleted is an int, not a boolean. The bean stores whatever value it gets and
                 * does not filter anything by it.
                 */
                private int deleted;
                private int gender;
                /**
                 * headPicUrl and voiceTimbreUrl are held as raw Strings; no URL parsing or null
                 * check happens here.
                 */
                private String headPicUrl;
                private int id;
                /**
                 * intimacy is a plain int with no bounds kept here. It is separate from the
                 * aiIntimacyLevelId and aiIntimacyRelationId fields, and nothing derives one from
                 * another.
                 */
                private int intimacy;
                private String jobName;
                private int lastEditLongTime;
                private String nickname;
                private String persona;
                private String psyGenderDesc;
                /**
                 * psyGenderFemaleMark, psyGenderMaleMark and psyGenderDesc are independent fields.
                 * No code here computes the description from the marks or keeps them consistent.
                 */
                private int psyGenderFemaleMark;
                private int psyGenderMaleMark;
                private int userId;
                private int versionType;
                /**
                 * voiceId and voiceName are separate fields, and nothing keeps the name in step
                 * with the id.
                 */
                private int voiceId;
                private String voiceName;
                private String voiceTimbreUrl;
                /**
                 * List<?> fixes no element type, so callers cast each element themselves. A wrong
                 * cast fails with ClassCastException where the element is used, not where the list
                 * is set.
                 */
                private List<?> aiLikeSthIdList;
                private List<?> aiPersonalityTagIdList;

                public int getId() {
                    return id;
                }

                /**
                 * Assigns with no validation, so zero or negative ids are accepted.
                 */
                public void setId(int id) {
                    this.id = id;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public int getAiClassifyId() {
                    return aiClassifyId;
                }

                public void setAiClassifyId(int aiClassifyId) {
                    this.aiClassifyId = aiClassifyId;
                }

                public String getHeadPicUrl() {
                    return headPicUrl;
                }

                public void setHeadPicUrl(String headPicUrl) {
                    this.headPicUrl = headPicUrl;
                }


                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public int getGender() {
                    return gender;
                }

                public void setGender(int gender) {
                    this.gender = gender;
                }

                public int getPsyGenderMaleMark() {
                    return psyGenderMaleMark;
                }

                public void setPsyGenderMaleMark(int psyGenderMaleMark) {
                    this.psyGenderMaleMark = psyGenderMaleMark;
                }

                public int getPsyGenderFemaleMark() {
                    return psyGenderFemaleMark;
                }

                public void setPsyGenderFemaleMark(int psyGenderFemaleMark) {
                    this.psyGenderFemaleMark = psyGenderFemaleMark;
                }

                public String getPsyGenderDesc() {
                    return psyGenderDesc;
                }

                public void setPsyGenderDesc(String psyGenderDesc) {
                    this.psyGenderDesc = psyGenderDesc;
                }

                /**
                 * Returns the stored int with no conversion. Any scaling or unit is up to the
                 * caller.
                 */
                public int getBirthLongTime() {
                    return birthLongTime;
                }

                public void setBirthLongTime(int birthLongTime) {
                    this.birthLongTime = birthLongTime;
                }

                public String getConstellation() {
                    return constellation;
                }

                public void setConstellation(String constellation) {
                    this.constellation = constellation;
                }

                public String getCallToMeName() {
                    return callToMeName;
                }

                public void setCallToMeName(String callToMeName) {
                    this.callToMeName = callToMeName;
                }

                public String getBackgroundExperience() {
                    return backgroundExperience;
                }

                public void setBackgroundExperience(String backgroundExperience) {
                    this.backgroundExperience = backgroundExperience;
                }

                public int getCreateLongTime() {
                    return createLongTime;
                }

                public void setCreateLongTime(int createLongTime) {
                    this.createLongTime = createLongTime;
                }

                public int getLastEditLongTime() {
                    return lastEditLongTime;
                }

                public void setLastEditLongTime(int lastEditLongTime) {
                    this.lastEditLongTime = lastEditLongTime;
                }

                public int getVersionType() {
                    return versionType;
                }

                public void setVersionType(int versionType) {
                    this.versionType = versionType;
                }

                public int getCreateType() {
                    return createType;
                }

                public void setCreateType(int createType) {
                    this.createType = createType;
                }

                public int getAiPersonalityId() {
                    return aiPersonalityId;
                }

                public void setAiPersonalityId(int aiPersonalityId) {
                    this.aiPersonalityId = aiPersonalityId;
                }

                public int getVoiceId() {
                    return voiceId;
                }

                public void setVoiceId(int voiceId) {
                    this.voiceId = voiceId;
                }

                public String getVoiceName() {
                    return voiceName;
                }

                public void setVoiceName(String voiceName) {
                    this.voiceName = voiceName;
                }

                public String getVoiceTimbreUrl() {
                    return voiceTimbreUrl;
                }

                public void setVoiceTimbreUrl(String voiceTimbreUrl) {
                    this.voiceTimbreUrl = voiceTimbreUrl;
                }

                public int getAiRoleDetailId() {
                    return aiRoleDetailId;
                }

                public void setAiRoleDetailId(int aiRoleDetailId) {
                    this.aiRoleDetailId = aiRoleDetailId;
                }

                /**
                 * Returns the stored list itself. Changes made through it alter this bean, and it
                 * is null when never set.
                 */
                public List<?> getAiLikeSthIdList() {
                    return aiLikeSthIdList;
                }

                /**
                 * Accepts any list, including null. The reference is kept, not copied, so later
                 * changes by the caller show through.
                 */
                public void setAiLikeSthIdList(List<?> aiLikeSthIdList) {
                    this.aiLikeSthIdList = aiLikeSthIdList;
                }

                /**
                 * Same behavior as getAiLikeSthIdList: the live list or null, with an unchecked
                 * element type.
                 */
                public List<?> getAiPersonalityTagIdList() {
                    return aiPersonalityTagIdList;
                }

                public void setAiPersonalityTagIdList(List<?> aiPersonalityTagIdList) {
                    this.aiPersonalityTagIdList = aiPersonalityTagIdList;
                }

                public String getJobName() {
                    return jobName;
                }

                public void setJobName(String jobName) {
                    this.jobName = jobName;
                }

                public String getPersona() {
                    return persona;
                }

                public void setPersona(String persona) {
                    this.persona = persona;
                }

                public int getAiIntimacyLevelId() {
                    return aiIntimacyLevelId;
                }

                public void setAiIntimacyLevelId(int aiIntimacyLevelId) {
                    this.aiIntimacyLevelId = aiIntimacyLevelId;
                }

                public int getAiRelationId() {
                    return aiRelationId;
                }

                public void setAiRelationId(int aiRelationId) {
                    this.aiRelationId = aiRelationId;
                }

                public int getAiIntimacyRelationId() {
                    return aiIntimacyRelationId;
                }

                public void setAiIntimacyRelationId(int aiIntimacyRelationId) {
                    this.aiIntimacyRelationId = aiIntimacyRelationId;
                }

                public int getIntimacy() {
                    return intimacy;
                }

                public void setIntimacy(int intimacy) {
                    this.intimacy = intimacy;
                }


                /**
                 * Returns the raw int; callers decide which values count as deleted.
                 */
                public int getDeleted() {
                    return deleted;
                }

                /**
                 * Any int is stored. Setting it has no effect on the other fields or on any list
                 * that holds this bean.
                 */
                public void setDeleted(int deleted) {
                    this.deleted = deleted;
                }
            }
        }
    }
}
