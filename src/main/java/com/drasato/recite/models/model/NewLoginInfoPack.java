/*
 * Holds one login result as nested plain objects: a top-level code and message, plus a Data that
 * carries the user's profile (a UserModel with its CurrentLevel and UserAuth list) and a
 * UserTicketModel. Every field is public and also has a getter and setter that only read or store,
 * so values can be filled either way. Data, UserModel, CurrentLevel and UserTicketModel are
 * non-static inner classes, so each instance is tied to an instance of the class around it.
 * Building them by hand therefore goes through the outer object, as in pack.new Data() and then
 * data.new UserModel().
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a declared serialVersionUID, so Java uses one computed from the class
 * shape; adding, removing or renaming fields makes earlier serialized packs unreadable.
 */
public class NewLoginInfoPack implements Serializable { //关于用户相关信息

    /**
     * Plain int defaulting to 0; nothing in this class gives any value a meaning or checks it
     * against message.
     */
    public int code;
    public String message;
    /**
     * Null until set; getData hands back the stored reference itself, so changes made through it
     * show in this pack.
     */
    public Data data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Because Data is an inner class, Java serialization of a Data also writes its enclosing
     * NewLoginInfoPack, which is why the outer class must stay Serializable.
     */
    public class Data implements Serializable {
        public UserModel userModel;
        /**
         * The field has the same name as its type; Java tells them apart by position, so in type
         * position the name means the class and in an expression it means this field.
         */
        public UserTicketModel UserTicketModel;

        public UserModel getUserModel() {
            return userModel;
        }

        public void setUserModel(UserModel userModel) {
            this.userModel = userModel;
        }

        public UserTicketModel getUserTicketModel() {
            return UserTicketModel;
        }

        public void setUserTicketModel(UserTicketModel UserTicketModel) {
            this.UserTicketModel = UserTicketModel;
        }

        /**
         * Nested inside Data, so a UserModel can only be created with a Data instance, and
         * serializing it carries that Data and its pack along.
         */
        public class UserModel implements Serializable {
            public int uid;
            public String createdAt;
            public String password;
            public String nickname;
            public String avatar;
            public int point;
            /**
             * A plain String, separate from Data's UserTicketModel object; nothing here links the
             * two or keeps them in step.
             */
            public String userTicketModel;
            /**
             * Inner class type: creating one by hand needs a UserModel, as userModel.new
             * CurrentLevel().
             */
            public CurrentLevel currentLevel;
            /**
             * Only a getter exists, so this list is filled by assigning the public field directly;
             * it stays null until then.
             */
            public List<UserAuth> userAuth;

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getUid() {
                return uid;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getPassword() {
                return password;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getNickname() {
                return nickname;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public int getPoint() {
                return point;
            }

            /**
             * The parameter is named like the type but is only a String, stored in the
             * userTicketModel field.
             */
            public void setUserTicketModel(String UserTicketModel) {
                this.userTicketModel = UserTicketModel;
            }

            public String getUserTicketModel() {
                return userTicketModel;
            }

            /**
             * Returns the stored list itself, not a copy, so callers can change the user's list
             * through it.
             */
            public List<UserAuth> getUserAuth() {
                return userAuth;
            }

            /**
             * Holds group and level values side by side; no method here checks that exp, level and
             * the group fields agree.
             */
            public class CurrentLevel implements Serializable {
                public String groupId;
                public String groupName;
                public String groupIcon;
                public int exp;
                public String colorValue;
                public int level;

                public void setGroupId(String groupId) {
                    this.groupId = groupId;
                }

                public String getGroupId() {
                    return groupId;
                }

                public void setGroupName(String groupName) {
                    this.groupName = groupName;
                }

                public String getGroupName() {
                    return groupName;
                }

                public void setGroupIcon(String groupIcon) {
                    this.groupIcon = groupIcon;
                }

                public String getGroupIcon() {
                    return groupIcon;
                }

                public void setExp(int exp) {
                    this.exp = exp;
                }

                public int getExp() {
                    return exp;
                }

                public void setColorValue(String colorValue) {
                    this.colorValue = colorValue;
                }

                public String getColorValue() {
                    return colorValue;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public int getLevel() {
                    return level;
                }
            }
        }

        /**
         * Inner class of Data, not of UserModel; its uid and createdAt are its own copies, and
         * nothing here checks they match the UserModel's.
         */
        public class UserTicketModel implements Serializable {
            public int uid;
            public String ticket;
            public String authType;
            public String createdAt;
            /**
             * An int whose unit this class does not fix; no method here relates it to createdAt.
             */
            public int validityPeriod;
            public String refreshToken;

            public void setUid(int uid) {
                this.uid = uid;
            }

            public int getUid() {
                return uid;
            }

            public void setTicket(String ticket) {
                this.ticket = ticket;
            }

            public String getTicket() {
                return ticket;
            }

            public void setAuthType(String authType) {
                this.authType = authType;
            }

            public String getAuthType() {
                return authType;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setValidityPeriod(int validityPeriod) {
                this.validityPeriod = validityPeriod;
            }

            public int getValidityPeriod() {
                return validityPeriod;
            }

            public void setRefreshToken(String refreshToken) {
                this.refreshToken = refreshToken;
            }

            public String getRefreshToken() {
                return refreshToken;
            }
        }
    }


}
