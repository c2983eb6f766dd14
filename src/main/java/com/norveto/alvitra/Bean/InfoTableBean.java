/*
 * Holds one labelled row of the statistics table, with four direction slots that each pair an
 * audio and a video string. Any slot stays null until its setter runs. InfoData is a non-static
 * inner class, so each one is created through an existing table bean, as in row.new
 * InfoData(audio, video), and keeps a reference to that bean.
 */
package com.norveto.alvitra.Bean;

/**
 * One row of the call statistics table: a figure's name and its audio/video values per direction.
 */
public class InfoTableBean {
    private String name;
    private InfoData sendData;
    /**
     * The spelling recieve is kept in the field and its accessors alike, so callers must use
     * getRecieveData and setRecieveData as spelled.
     */
    private InfoData recieveData;
    private InfoData contentSendData;
    private InfoData contentReceiveData;

    /**
     * Values are fixed at construction, since the class has no setters; to change a figure, build
     * a new InfoData and set it on the row.
     */
    public class InfoData {
        private String audioData;
        private String videoData;

        public InfoData(String audioData, String videoData) {
            this.audioData = audioData;
            this.videoData = videoData;
        }

        public String getAudioData() {
            return audioData;
        }

        public String getVideoData() {
            return videoData;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public InfoData getSendData() {
        return sendData;
    }

    public void setSendData(InfoData sendData) {
        this.sendData = sendData;
    }

    public InfoData getRecieveData() {
        return recieveData;
    }

    public void setRecieveData(InfoData recieveData) {
        this.recieveData = recieveData;
    }

    public InfoData getContentSendData() {
        return contentSendData;
    }

    public void setContentSendData(InfoData contentSendData) {
        this.contentSendData = contentSendData;
    }

    public InfoData getContentReceiveData() {
        return contentReceiveData;
    }

    public void setContentReceiveData(InfoData contentReceiveData) {
        this.contentReceiveData = contentReceiveData;
    }
}
