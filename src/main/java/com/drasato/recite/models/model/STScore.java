/*
 * Holds a nested score report as public fields with accessors: top-level identifiers and text,
 * then a Result with whole-item scores, warnings and a list of Words. Each Words entry carries its
 * own Scores with a Stress list, a Span, and lists of Phonics and Phonemes, and each Phonemes has
 * its own Span. Every nested type is a non-static inner class, so an instance exists only inside
 * an instance of its enclosing class; building a Stress by hand goes score.new Result(),
 * result.new Words(), word.new Scores(), scores.new Stress(). No method computes anything: values
 * flow in through setters or direct field writes and out through getters.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so changing this class's fields breaks reading
 * back earlier serialized objects.
 */
public class STScore implements Serializable{
    public String recordId;
    public String audioUrl;
    public String tokenId;
    public String refText;
    public String applicationId;
    /**
     * A plain int; this class neither limits its values nor acts on them.
     */
    public int eof;
    public String dtLastResponse;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public String getRefText() {
        return refText;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setEof(int eof) {
        this.eof = eof;
    }

    public int getEof() {
        return eof;
    }

    public void setDtLastResponse(String dtLastResponse) {
        this.dtLastResponse = dtLastResponse;
    }

    public String getDtLastResponse() {
        return dtLastResponse;
    }

    /**
     * Declared after the top-level accessors but part of the same object; null until set.
     */
    public Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
    /**
     * Serializing a Result also writes its enclosing STScore, as Java does for any inner class, so
     * that outer object must remain Serializable.
     */
    public  class Result implements Serializable {
        public String duration;
        /**
         * Result-level stress, pronunciation and overall are single ints, separate from the
         * per-word values in Words.Scores; nothing here ties one to the others.
         */
        public int stress;
        /**
         * Field and accessors keep the underscore spelling, as in getKernel_version.
         */
        public String kernel_version;
        public int pronunciation;
        public int overall;
        public String resource_version;
        /**
         * Null until set; the getter returns the list itself, so edits through it change this
         * Result.
         */
        public List<Words> words;
        public List<Warning> warning;

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDuration() {
            return duration;
        }

        public void setStress(int stress) {
            this.stress = stress;
        }

        public int getStress() {
            return stress;
        }

        public void setKernel_version(String kernel_version) {
            this.kernel_version = kernel_version;
        }

        public String getKernel_version() {
            return kernel_version;
        }

        public void setPronunciation(int pronunciation) {
            this.pronunciation = pronunciation;
        }

        public int getPronunciation() {
            return pronunciation;
        }

        public void setOverall(int overall) {
            this.overall = overall;
        }

        public int getOverall() {
            return overall;
        }

        public void setResource_version(String resource_version) {
            this.resource_version = resource_version;
        }

        public String getResource_version() {
            return resource_version;
        }

        public List<Words> getWords() {
            return words;
        }

        public void setWords(List<Words> words) {
            this.words = words;
        }

        public List<Warning> getWarning() {
            return warning;
        }

        public void setWarning(List<Warning> warning) {
            this.warning = warning;
        }
        /**
         * Needs a Result to exist; holds one code and message for each warning.
         */
        public  class Warning implements Serializable {
            public int code;
            public String message;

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
        }

        //words 数组
        public  class Words implements Serializable {
            /**
             * Only charType and word have accessors; scores, phonics, span and phonemes are public
             * fields read and written directly.
             */
            public int charType;
            public String word;
            public Scores scores;
            public List<Phonics> phonics;
            /**
             * Typed Words.Span, a class distinct from Phonemes.Span even though both hold start
             * and end ints; values of one cannot be assigned to the other.
             */
            public Span span;
            public List<Phonemes> phonemes;

            public void setCharType(int charType) {
                this.charType = charType;
            }

            public int getCharType() {
                return charType;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public String getWord() {
                return word;
            }
            //span
            public class Span implements Serializable {
                /**
                 * start and end are plain ints, with no check that start does not come after end.
                 */
                public int start;
                public int end;

                public void setStart(int start) {
                    this.start = start;
                }

                public int getStart() {
                    return start;
                }

                public void setEnd(int end) {
                    this.end = end;
                }

                public int getEnd() {
                    return end;
                }
            }

            //scores
            public class Scores implements Serializable {
                /**
                 * Word-level overall and pronunciation, kept apart from the same-named fields on
                 * Result.
                 */
                public int overall;
                public int pronunciation;
                /**
                 * The stress list has no accessor and is reached through the public field; each
                 * Stress item needs a Scores instance to be created.
                 */
                public List<Stress> stress;

                public void setPronunciation(int pronunciation) {
                    this.pronunciation = pronunciation;
                }

                public int getPronunciation() {
                    return pronunciation;
                }

                public void setOverall(int overall) {
                    this.overall = overall;
                }

                public int getOverall() {
                    return overall;
                }

                /**
                 * Holds stress and ref_stress side by side with phonetic and spell strings; no
                 * method compares the two numbers.
                 */
                public class Stress implements Serializable {
                    public String phonetic;
                    public int stress;
                    public int ref_stress;
                    public String spell;

                    public void setSpell(String spell) {
                        this.spell = spell;
                    }

                    public String getSpell() {
                        return spell;
                    }

                    public void setStress(int stress) {
                        this.stress = stress;
                    }

                    public int getStress() {
                        return stress;
                    }

                    public void setRef_stress(int ref_stress) {
                        this.ref_stress = ref_stress;
                    }

                    public int getRef_stress() {
                        return ref_stress;
                    }

                    public void setPhonetic(String phonetic) {
                        this.phonetic = phonetic;
                    }

                    public String getPhonetic() {
                        return phonetic;
                    }
                }
            }

            //phonics
            public class Phonics implements Serializable {
                /**
                 * Only spell and overall have accessors; the phoneme list of Strings is reached
                 * through the public field.
                 */
                public String spell;
                public int overall;
                public List<String> phoneme;

                public void setSpell(String spell) {
                    this.spell = spell;
                }

                public String getSpell() {
                    return spell;
                }

                public void setOverall(int overall) {
                    this.overall = overall;
                }

                public int getOverall() {
                    return overall;
                }

            }

            //phonemes
            public class Phonemes implements Serializable {
                /**
                 * Here phoneme is a single String, unlike the List<String> of the same name in
                 * Phonics.
                 */
                public String phoneme;
                public int pronunciation;
                /**
                 * Inside Phonemes the simple name Span resolves to Phonemes.Span, the nearer inner
                 * class, not Words.Span; creating one takes a Phonemes instance, as phonemes.new
                 * Span().
                 */
                public Span span;

                public void setPronunciation(int pronunciation) {
                    this.pronunciation = pronunciation;
                }

                public int getPronunciation() {
                    return pronunciation;
                }

                public void setPhoneme(String phoneme) {
                    this.phoneme = phoneme;
                }

                public String getPhoneme() {
                    return phoneme;
                }

                /**
                 * Same fields and methods as Words.Span but a separate type, so code handling both
                 * must treat them separately.
                 */
                public class Span implements Serializable {
                    public int start;
                    public int end;

                    public void setStart(int start) {
                        this.start = start;
                    }

                    public int getStart() {
                        return start;
                    }

                    public void setEnd(int end) {
                        this.end = end;
                    }

                    public int getEnd() {
                        return end;
                    }
                }
            }

        }
    }
}
