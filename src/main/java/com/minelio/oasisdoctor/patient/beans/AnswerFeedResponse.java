/*
 * Holds only nested types. ResultBean joins the patient's details with the questions, and each
 * question carries its possible answers, so the data is read as result, then question, then
 * answer.
 */
package com.minelio.oasisdoctor.patient.beans;

import java.util.List;

/**
 * The feedback questions with the patient they are asked about (the result PatientApi hands on).
 */
public class AnswerFeedResponse {

	public static class ResultBean {
		private UserInfoBean userInfo;
		private List<QuesArrayBean> quesArray;

		public UserInfoBean getUserInfo() {
			return userInfo;
		}

		public List<QuesArrayBean> getQuesArray() {
			return quesArray;
		}

		/** sexType "0" is female. */
		public static class UserInfoBean {
			private String realName;
			private String nickName;
			/**
			 * The age arrives as text, not as a number.
			 */
			private String age;
			private String sexType;

			public String getRealName() {
				return realName;
			}

			public String getNickName() {
				return nickName;
			}

			public String getAge() {
				return age;
			}

			public String getSexType() {
				return sexType;
			}
		}

		/**
		 * Questions and answers both carry a string id and content text.
		 */
		public static class QuesArrayBean {
			private String id;
			private String content;
			private List<AnswersBean> answers;

			public String getId() {
				return id;
			}

			public String getContent() {
				return content;
			}

			public List<AnswersBean> getAnswers() {
				return answers;
			}

			/** select is the screen's own state: the answer the doctor chose. */
			public static class AnswersBean {
				private String id;
				private String content;
				/**
				 * Until it is set, the field reads false, the Java default for a boolean, so an
				 * answer counts as unchosen until setSelect marks it.
				 */
				private boolean select;

				public String getId() {
					return id;
				}

				public String getContent() {
					return content;
				}

				public boolean isSelect() {
					return select;
				}

				public void setSelect(boolean select) {
					this.select = select;
				}
			}
		}
	}
}
